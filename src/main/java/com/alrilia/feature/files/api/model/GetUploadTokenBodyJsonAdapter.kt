/*
 * Converts GetUploadTokenBody to and from a JSON object with keys filename, length and
 * audioRecording. fromJson collects each key into a nullable local as it appears, in any order,
 * and skips unknown keys. An explicit null throws at once. A missing key throws when the object is
 * built after endObject. toJson writes the three keys in the option-table order rather than the
 * constructor order.
 */
package com.alrilia.feature.files.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GetUploadTokenBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetUploadTokenBody>() {
  /**
   * Indexes 0, 1 and 2 here are the numbers the when branches match, so the two must change
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("filename", "length",
      "audioRecording")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "filename")

  /**
   * Built from the primitive long type, so a JSON null read here yields null and hits
   * unexpectedNull below.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "length")

  /**
   * Likewise primitive, so the audio flag cannot be null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "audioRecording")

  public override fun fromJson(reader: JsonReader): GetUploadTokenBody {
    var filename: String? = null
    var length: Long? = null
    var audioRecording: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value; only the last occurrence counts.
        0 -> {
            // filename
            filename = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("filename", "filename", reader)
        }
        1 -> {
            // length
            length = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length",
                reader)
        }
        2 -> {
            // audioRecording
            audioRecording = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("audioRecording", "audioRecording", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping name and value keeps the reader aligned, so extra server fields are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments let the constructor order differ from the read order; any of the three keys
    // missing throws JsonDataException.
    return GetUploadTokenBody(
        filename = filename ?: throw Util.missingProperty("filename", "filename", reader),
        length = length ?: throw Util.missingProperty("length", "length", reader),
        audioRecording = audioRecording ?: throw Util.missingProperty("audioRecording",
            "audioRecording", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetUploadTokenBody?) {
    // Non-null only; wrap with nullSafe() to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("filename")
    stringAdapter.toJson(writer, value_.filename)
    writer.name("length")
    longAdapter.toJson(writer, value_.length)
    writer.name("audioRecording")
    booleanAdapter.toJson(writer, value_.audioRecording)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GetUploadTokenBody").append(')') }
}
