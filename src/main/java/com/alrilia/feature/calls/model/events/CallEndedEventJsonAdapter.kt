/*
 * Moshi adapter exposing CallEndedEvent as a JsonAdapter<Event>. fromJson reads dcId and p as
 * required constructor arguments. It then applies wId and rid to the built object, because they
 * live on Event rather than in the constructor. toJson casts the value back and writes dcId, p,
 * wId and rid in that order.
 */
package com.alrilia.feature.calls.model.events

import com.alrilia.feature.events.events.Event
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CallEndedEventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {
  /**
   * Indexes 0 and 1 feed the constructor, and 2 and 3 are set afterwards; the when branches must
   * stay aligned with this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dcId", "p", "wId", "rid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dcId")

  private val participantsAdapter: JsonAdapter<List<CallParticipant>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CallParticipant::class.java),
      emptySet(), "p")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "rid")

  override fun fromJson(reader: JsonReader): Event {
    var dcId: String? = null
    var participants: List<CallParticipant>? = null
    var workspaceId: String? = null
    var requestId: String? = null
    // This becomes true once rid is read, even when its value is null, so an explicit null clears
    // requestId while an absent key leaves it unchanged.
    var requestIdIsIncluded: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> dcId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dcId", "dcId", reader)
        1 -> participants = participantsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("p", "p", reader)
        // wId shares the String adapter with dcId, and a JSON null for it is rejected rather than
        // treated as missing.
        2 -> workspaceId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("wId", "wId", reader)
        3 -> {
          requestId = nullableStringAdapter.fromJson(reader)
          requestIdIsIncluded = true
        }
      }
    }
    reader.endObject()
    val result = CallEndedEvent(
        dcId = dcId ?: throw Util.missingProperty("dcId", "dcId", reader),
        p = participants ?: throw Util.missingProperty("p", "p", reader)
    )
    // Without wId, the object's existing workspaceId is kept.
    result.workspaceId = workspaceId ?: result.workspaceId
    if (requestIdIsIncluded) {
      result.requestId = requestId
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: Event?) {
    // A non-null value of another Event subtype throws ClassCastException here.
    val event = value_ as CallEndedEvent? ?:
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("dcId")
    stringAdapter.toJson(writer, event.dcId)
    writer.name("p")
    participantsAdapter.toJson(writer, event.p)
    writer.name("wId")
    stringAdapter.toJson(writer, event.workspaceId)
    writer.name("rid")
    nullableStringAdapter.toJson(writer, event.requestId)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CallEndedEvent").append(')')
      }
}
