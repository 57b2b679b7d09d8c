/*
 * Converts RecordingStoppedEvent to and from a JSON object keyed recId, dcId, uId, wId and rid.
 * Reading matches each name against a prebuilt options table and keeps the values in nullable
 * locals. Only after endObject does it construct the event, throwing when recId, dcId or uId never
 * appeared; workspaceId and requestId are assigned after construction. Writing emits the five keys
 * in table order and refuses a null value.
 */
package com.alrilia.feature.calls.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecordingStoppedEventJsonAdapter(moshi: Moshi) : JsonAdapter<RecordingStoppedEvent>() {
  /**
   * The order fixes the selectName results: recId is 0 and rid is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("recId", "dcId", "uId", "wId",
      "rid")

  /**
   * One String adapter serves recId, dcId, uId and wId, and every branch that uses it throws on a
   * JSON null instead of passing it through.
   */
  private val recIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "recId")

  private val ridAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "rid")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): RecordingStoppedEvent {
    var recId: String? = null
    var dcId: String? = null
    var uId: String? = null
    var wId: String? = null
    var rid: String? = null
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, since each branch simply reassigns its local.
      when (reader.selectName(options)) {
        0 -> recId = recIdAdapter.fromJson(reader)?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("recId", "recId", reader)
        1 -> dcId = recIdAdapter.fromJson(reader)?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("dcId", "dcId", reader)
        2 -> uId = recIdAdapter.fromJson(reader)?: throw
          com.squareup.moshi.internal.Util.unexpectedNull("uId", "uId", reader)
        3 -> wId = recIdAdapter.fromJson(reader)?: throw
          com.squareup.moshi.internal.Util.unexpectedNull("wId", "wId", reader)
        4 -> {
          rid = ridAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unmatched names give -1; the name and its whole value, nested or not, are both skipped
          // so the loop stays aligned with the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()


    return RecordingStoppedEvent(
      recId = recId ?: throw com.squareup.moshi.internal.Util.missingProperty("recId", "recId",
          reader),
        dcId = dcId ?: throw com.squareup.moshi.internal.Util.missingProperty("dcId", "dcId",
            reader),
        uId = uId ?: throw com.squareup.moshi.internal.Util.missingProperty("uId", "uId",
            reader)
    ).also { o ->
      o.workspaceId = wId ?: o.workspaceId
      // Example: the mask begins as -1 (0xffffffff); reading rid ands it with 0xffffffef, leaving
      // the 0x10 bit zero, so requestId is set.
      if (_mask0 and 0x10 == 0) {
        o.requestId = rid
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: RecordingStoppedEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recId")
    recIdAdapter.toJson(writer, value_.recId)

    writer.name("dcId")
    recIdAdapter.toJson(writer, value_.dcId)

    writer.name("uId")
    recIdAdapter.toJson(writer, value_.uId)

    writer.name("wId")
    recIdAdapter.toJson(writer, value_.workspaceId)
    writer.name("rid")
    ridAdapter.toJson(writer, value_.requestId)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RecordingStoppedEvent").append(')')
  }
}
