/*
 * Converts FileCursor to and from a JSON object with two string keys. fromJson reads names in any
 * order and matches each against a fixed option table. It skips unknown keys and throws on an
 * explicit null. Only after the object closes does it check that both keys were seen. toJson
 * always writes messageId, then fileId.
 */
package com.alrilia.feature.files.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "ReplaceJavaStaticMethodWithKotlinAnalog")
public class FileCursorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FileCursor>() {
  /**
   * The position in this table is the number selectName returns, so 0 is messageId and 1 is
   * fileId; reordering it means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messageId", "fileId")

  /**
   * One String adapter serves both fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "messageId")

  public override fun fromJson(reader: JsonReader): FileCursor {
    var messageId: String? = null
    var fileId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // messageId
            messageId = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("messageId", "messageId", reader)
        }
        1 -> {
            // fileId
            fileId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileId", "fileId",
                reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FileCursor(
        messageId = messageId ?: throw Util.missingProperty("messageId", "messageId", reader),
        fileId = fileId ?: throw Util.missingProperty("fileId", "fileId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FileCursor?) {
    // Null is rejected outright; callers needing null must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageId")
    stringAdapter.toJson(writer, value_.messageId)
    writer.name("fileId")
    stringAdapter.toJson(writer, value_.fileId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("FileCursor").append(')') }
}
