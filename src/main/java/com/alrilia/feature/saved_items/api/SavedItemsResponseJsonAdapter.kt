/*
 * Converts SavedItemsResponse to and from JSON, passing each list to the adapter Moshi finds for
 * List<Message> or List<RemoteFile>. Reading accepts messages and files in either order, skips
 * unknown keys, and requires both lists to be present and non-null. Writing emits messages, then
 * files.
 */
package com.alrilia.feature.saved_items.api

import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.files.api.model.RemoteFile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SavedItemsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SavedItemsResponse>() {
  /**
   * The index order here sets the when branches below: 0 is messages and 1 is files.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messages", "files")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi decodes each item with the Message
   * adapter rather than as a raw list.
   */
  private val messagesAdapter: JsonAdapter<List<Message>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Message::class.java), emptySet(),
      "messages")

  private val filesAdapter: JsonAdapter<List<RemoteFile>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteFile::class.java),
      emptySet(), "files")

  override fun toString(): String = "GeneratedJsonAdapter(${"SavedItemsResponse"})"

  override fun fromJson(reader: JsonReader): SavedItemsResponse {
    var messages: List<Message>? = null
    var files: List<RemoteFile>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null list fails at once, while an empty array yields an empty list and is
        // accepted.
        0 -> messages = messagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messages",
            "messages", reader)
        1 -> files = filesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("files", "files",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Duplicate keys keep the last value read. {"files":[]} alone fails on messages, because that
    // argument is checked first.
    return SavedItemsResponse(
        messages = messages ?: throw Util.missingProperty("messages", "messages", reader),
        files = files ?: throw Util.missingProperty("files", "files", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SavedItemsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messages")
    messagesAdapter.toJson(writer, value_.messages)
    writer.name("files")
    filesAdapter.toJson(writer, value_.files)
    writer.endObject()
  }
}
