/*
 * Reads and writes DataChannelEvent.ResetPeerConnection as a JSON object whose only key is type.
 * fromJson skips every other key, and because type has no fallback, an absent type fails with
 * missingProperty and a JSON null fails with unexpectedNull.
 */
package com.alrilia.feature.calls.model.data_channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataChannelEvent_ResetPeerConnectionJsonAdapter(moshi: Moshi) :
    JsonAdapter<DataChannelEvent.ResetPeerConnection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  override fun fromJson(reader: JsonReader): DataChannelEvent.ResetPeerConnection {
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is consumed together with its whole value, which leaves the reader on
          // the next name.
          reader.skipName()
          reader.skipValue()
        }
        0 -> type = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
      }
    }
    reader.endObject()
    return DataChannelEvent.ResetPeerConnection(
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DataChannelEvent.ResetPeerConnection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output holds exactly one key, {"type": value}.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("DataChannelEvent.ResetPeerConnection").append(')')
      }
}
