/*
 * Converts MessageShortcut to and from JSON for Moshi, and requires both messageId and shortcut as
 * non-null strings. Unknown keys are skipped, and toJson writes the two strings back under the
 * same names.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class MessageShortcutJsonAdapter(moshi: Moshi) : JsonAdapter<MessageShortcut>() {
  private val options: JsonReader.Options = JsonReader.Options.of("messageId", "shortcut")

  /**
   * One String adapter serves both fields, and each use turns a null result into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "messageId")

  /**
   * The capacity of 37 is 21 for "GeneratedJsonAdapter(", plus 15 for "MessageShortcut", plus 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MessageShortcut").append(')')
     }

  override fun fromJson(reader: JsonReader): MessageShortcut {
    reader.beginObject()
    var messageId: String? = null
    var shortcut: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
            "messageId", reader)
        1 -> shortcut = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortcut",
            "shortcut", reader)
      }
    }
    reader.endObject()
    // Missing keys are reported only after the object is closed, so {"messageId":"a"} decodes
    // messageId and then fails on shortcut with missingProperty.
    return MessageShortcut(messageId ?: throw Util.missingProperty("messageId", "messageId", reader),
        shortcut ?: throw Util.missingProperty("shortcut", "shortcut", reader))
  }

  override fun toJson(writer: JsonWriter, value: MessageShortcut?) {
    // A null value is rejected instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageId")
    stringAdapter.toJson(writer, value.messageId)
    writer.name("shortcut")
    stringAdapter.toJson(writer, value.shortcut)
    writer.endObject()
  }
}
