/*
 * Reads and writes RecordingStartedEvent as a JSON object with keys recId, dcId, uId, wId and rid,
 * using Moshi's streaming reader and writer. fromJson gathers each known key into a local and
 * rejects explicit nulls for the four string keys. It then builds the event from recId, dcId and
 * uId, and sets workspaceId and requestId on it afterwards. A bit mask remembers whether rid was
 * present, so an absent key leaves requestId as it was. toJson writes all five keys in the same
 * fixed order.
 */
package com.alrilia.feature.calls.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecordingStartedEventJsonAdapter(moshi: Moshi) : JsonAdapter<RecordingStartedEvent>() {
  /**
   * selectName returns the index from this list, so the when branches 0 to 4 must change together
   * with it.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("recId", "dcId", "uId", "wId", "rid")

  private val recIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "recId")

  private val ridAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "rid")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): RecordingStartedEvent {
    var recId: String? = null
    var dcId: String? = null
    var uId: String? = null
    var wId: String? = null
    var rid: String? = null
    // Starts with every bit set; clearing bit 0x10 marks that the rid key was read, even when its
    // value was null.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> recId = recIdAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("recId", "recId", reader)
        1 -> dcId = recIdAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("dcId", "dcId", reader)
        2 -> uId = recIdAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("uId", "uId", reader)
        3 -> wId = recIdAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("wId", "wId", reader)
        4 -> {
          rid = ridAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RecordingStartedEvent(
        recId = recId ?: throw com.squareup.moshi.internal.Util.missingProperty("recId",
            "recId", reader),
        dcId = dcId ?: throw com.squareup.moshi.internal.Util.missingProperty("dcId", "dcId",
            reader),
        uId = uId ?: throw com.squareup.moshi.internal.Util.missingProperty("uId", "uId",
            reader)
    ).also {  o -> o.workspaceId = wId ?: o.workspaceId
      // Mask and 0x10 is zero only after the rid branch ran, so a JSON null assigns null while a
      // missing key keeps the object's existing requestId.
      if (_mask0 and 0x10 == 0) {
          o.requestId = rid
      } }
  }

  override fun toJson(writer: JsonWriter, value_: RecordingStartedEvent?) {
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
      append("GeneratedJsonAdapter(").append("RecordingStartedEvent").append(')')
  }
}
