/*
 * Decodes and encodes CallAttemptedEvent through Moshi while typed as JsonAdapter<Event>. fromJson
 * collects the seven constructor fields from short keys, then copies wId and rid onto the built
 * object, since they are not constructor parameters. toJson casts back and writes all nine keys in
 * options order. Required fields throw missingProperty when absent and unexpectedNull when null;
 * only eAt and rid accept null.
 */
package com.alrilia.feature.calls.model.events

import app.calls.model.CallStatus
import app.calls.model.CallType
import com.alrilia.feature.events.events.Event
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CallAttemptedEventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {
  /**
   * Positions 0 to 6 are constructor parameters, and 7 and 8 are properties held on Event; the
   * when branches rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dcId", "p", "s", "sAt", "eAt",
      "cTy", "uId", "wId", "rid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dcId")

  private val participantsAdapter: JsonAdapter<List<CallParticipant>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CallParticipant::class.java),
      emptySet(), "p")

  private val stateAdapter: JsonAdapter<CallStatus> = moshi.adapter(CallStatus::class.java,
      emptySet(), "s")

  /**
   * Shared by eAt and rid, the only two keys whose JSON null is kept rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "eAt")

  private val callTypeAdapter: JsonAdapter<CallType> = moshi.adapter(CallType::class.java,
      emptySet(), "cTy")

  override fun fromJson(reader: JsonReader): Event {
    var dcId: String? = null
    var participants: List<CallParticipant>? = null
    var state: CallStatus? = null
    var startedAt: String? = null
    var endedAt: String? = null
    var callType: CallType? = null
    var userId: String? = null
    var workspaceId: String? = null
    var requestId: String? = null
    // This separates an absent rid from an explicit null. Both leave requestId null, but only the
    // explicit null overwrites the object's value.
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
        2 -> state = stateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("s", "s", reader)
        3 -> startedAt = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sAt", "sAt", reader)
        // There is no null check here, and if eAt never appears, endedAt stays null, which the
        // constructor accepts.
        4 -> endedAt = nullableStringAdapter.fromJson(reader)
        5 -> callType = callTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("cTy", "cTy", reader)
        6 -> userId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("uId", "uId", reader)
        7 -> workspaceId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("wId", "wId", reader)
        8 -> {
          requestId = nullableStringAdapter.fromJson(reader)
          requestIdIsIncluded = true
        }
      }
    }
    reader.endObject()
    val result = CallAttemptedEvent(
        dcId = dcId ?: throw Util.missingProperty("dcId", "dcId", reader),
        p = participants ?: throw Util.missingProperty("p", "p", reader),
        s = state ?: throw Util.missingProperty("s", "s", reader),
        sAt = startedAt ?: throw Util.missingProperty("sAt", "sAt", reader),
        eAt = endedAt,
        cTy = callType ?: throw Util.missingProperty("cTy", "cTy", reader),
        uId = userId ?: throw Util.missingProperty("uId", "uId", reader)
    )
    // An absent wId keeps the workspaceId the new object already holds. A null cannot arrive from
    // JSON, because branch 7 throws on it.
    result.workspaceId = workspaceId ?: result.workspaceId
    // Example: "rid":null stores null on the result, while omitting rid leaves requestId as
    // constructed.
    if (requestIdIsIncluded) {
      result.requestId = requestId
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: Event?) {
    // A non-null Event of another subtype fails this cast with ClassCastException.
    val event = value_ as CallAttemptedEvent? ?:
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("dcId")
    stringAdapter.toJson(writer, event.dcId)
    writer.name("p")
    participantsAdapter.toJson(writer, event.p)
    writer.name("s")
    stateAdapter.toJson(writer, event.s)
    writer.name("sAt")
    stringAdapter.toJson(writer, event.sAt)
    writer.name("eAt")
    nullableStringAdapter.toJson(writer, event.eAt)
    writer.name("cTy")
    callTypeAdapter.toJson(writer, event.cTy)
    writer.name("uId")
    stringAdapter.toJson(writer, event.uId)
    writer.name("wId")
    stringAdapter.toJson(writer, event.workspaceId)
    writer.name("rid")
    nullableStringAdapter.toJson(writer, event.requestId)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CallAttemptedEvent").append(')')
      }
}
