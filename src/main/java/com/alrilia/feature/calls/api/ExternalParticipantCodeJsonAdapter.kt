/*
 * Converts an ExternalParticipantCode to and from a JSON object with one "code" key. Reading walks
 * the object's names and reads the matched value with Moshi's String adapter. Writing emits the
 * same key. A null or absent code makes the read fail rather than return an object.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExternalParticipantCodeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExternalParticipantCode>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun fromJson(reader: JsonReader): ExternalParticipantCode {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "code" and -1 for any other name, which is skipped. If "code"
      // appears twice, the later value wins.
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExternalParticipantCode(
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ExternalParticipantCode?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ExternalParticipantCode)"
}
