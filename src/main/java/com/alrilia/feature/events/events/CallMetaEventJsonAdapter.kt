/*
 * Converts a CallMetaEvent to and from a JSON object with six keys: cId, cs, ty, csat, ceat and p.
 * Every key must be present and non-null. fromJson matches each key to a position in options and
 * hands its value to a per-type adapter fetched from Moshi at construction. The event is built
 * only after the whole object has been read. toJson writes the same six keys in a fixed order, so
 * its output can be read back by fromJson.
 */
package com.alrilia.feature.events.events

import app.calls.model.CallStatus
import app.calls.model.CallType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CallMetaEventJsonAdapter(moshi: Moshi) : JsonAdapter<CallMetaEvent>() {
  /**
   * Order matters here: selectName returns the position of the matched key, and the when branches
   * in fromJson expect cId at 0 through p at 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cId", "cs", "ty", "csat", "ceat",
      "p")

  private val cIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cId")

  private val csAdapter: JsonAdapter<CallStatus> = moshi.adapter(CallStatus::class.java,
      emptySet(), "cs")

  private val tyAdapter: JsonAdapter<CallType> = moshi.adapter(CallType::class.java, emptySet(),
      "ty")

  /**
   * Serves both csat and ceat, since both timestamps are Long values.
   */
  private val csatAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "csat")

  private val participantsAdapter: JsonAdapter<List<CallParticipantEvent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CallParticipantEvent::class.java),
      emptySet(), "p")

  public override fun fromJson(reader: JsonReader): CallMetaEvent {
    var callId: String? = null
    var callState: CallStatus? = null
    var type: CallType? = null
    var callStartedAt: Long? = null
    var callEndedAt: Long? = null
    var participants: List<CallParticipantEvent>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice overwrites its earlier value. A key present with JSON null throws at once
      // through unexpectedNull, before the missing-property check runs.
      when (reader.selectName(options)) {
        0 -> callId = cIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cId", "cId",
            reader)
        1 -> callState = csAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cs", "cs",
            reader)
        2 -> type = tyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ty", "ty", reader)
        3 -> callStartedAt = csatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("csat", "csat", reader)
        4 -> callEndedAt = csatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ceat", "ceat", reader)
        5 -> participants = participantsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("p", "p", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object throws through missingProperty. For example, an object without
    // "p" fails here even if the other five keys were read.
    return CallMetaEvent(
        cId = callId ?: throw Util.missingProperty("cId", "cId", reader),
        cs = callState ?: throw Util.missingProperty("cs", "cs", reader),
        ty = type ?: throw Util.missingProperty("ty", "ty", reader),
        csat = callStartedAt ?: throw Util.missingProperty("csat", "csat", reader),
        ceat = callEndedAt ?: throw Util.missingProperty("ceat", "ceat", reader),
        p = participants ?: throw Util.missingProperty("p", "p", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CallMetaEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cId")
    cIdAdapter.toJson(writer, value_.cId)
    writer.name("cs")
    csAdapter.toJson(writer, value_.cs)
    writer.name("ty")
    tyAdapter.toJson(writer, value_.ty)
    writer.name("csat")
    csatAdapter.toJson(writer, value_.csat)
    writer.name("ceat")
    csatAdapter.toJson(writer, value_.ceat)
    writer.name("p")
    participantsAdapter.toJson(writer, value_.p)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CallMetaEvent").append(')') }
}
