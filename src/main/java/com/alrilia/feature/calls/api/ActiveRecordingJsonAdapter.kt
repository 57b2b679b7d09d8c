/*
 * Reads and writes ActiveRecording as a JSON object with three string fields, each of which must
 * be present and non-null. One String adapter is fetched from the Moshi instance at construction
 * and serves every field. fromJson fills three nullable locals from the object in any key order
 * and builds the record only after the object closes. toJson always writes the keys in the fixed
 * order recordingId, userId, status.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActiveRecordingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ActiveRecording>() {
  /**
   * selectName returns positions in this list, so the order must match the when branches in
   * fromJson: 0 recordingId, 1 userId, 2 status.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("recordingId", "userId", "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "recordingId")

  override fun fromJson(reader: JsonReader): ActiveRecording {
    var recordingId: String? = null
    var userId: String? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so an object with status "a" then status
        // "b" yields "b"; an explicit JSON null throws instead.
        0 -> recordingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordingId",
            "recordingId", reader)
        1 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        2 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ActiveRecording(
        recordingId = recordingId ?: throw Util.missingProperty("recordingId", "recordingId",
            reader),
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ActiveRecording?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recordingId")
    stringAdapter.toJson(writer, value.recordingId)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ActiveRecording").append(')') }
}
