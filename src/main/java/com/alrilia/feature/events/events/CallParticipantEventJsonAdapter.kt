/*
 * Reads and writes a CallParticipantEvent as a JSON object with two required keys, st and uId.
 * fromJson collects both values, skips unknown keys and then builds the event. toJson writes both
 * keys back in the same order.
 */
package com.alrilia.feature.events.events

import app.calls.model.ParticipantStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CallParticipantEventJsonAdapter(moshi: Moshi) : JsonAdapter<CallParticipantEvent>() {
  /**
   * Index 0 is st and index 1 is uId, and the branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("st", "uId")

  private val stateAdapter: JsonAdapter<ParticipantStatus> =
      moshi.adapter(ParticipantStatus::class.java, emptySet(), "st")

  private val userIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uId")

  public override fun fromJson(reader: JsonReader): CallParticipantEvent {
    var state: ParticipantStatus? = null
    var userId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either key throws at once, while an absent key is only detected after
        // the object ends.
        0 -> state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("st", "st", reader)
        1 -> userId = userIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uId", "uId",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CallParticipantEvent(
        state = state ?: throw Util.missingProperty("st", "st", reader),
        userId = userId ?: throw Util.missingProperty("uId", "uId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CallParticipantEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("st")
    stateAdapter.toJson(writer, value_.state)
    writer.name("uId")
    userIdAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }

  /**
   * Capacity 42 is the exact length: 21 for the prefix, 20 for the class name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CallParticipantEvent").append(')') }
}
