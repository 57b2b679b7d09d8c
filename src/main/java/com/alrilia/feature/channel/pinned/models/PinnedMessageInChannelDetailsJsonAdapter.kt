/*
 * Converts PinnedMessageInChannelDetails to and from a JSON object with the keys "message" and
 * "pinnedBy". Reading walks the object once. It matches each key by index against options, hands
 * the value to the nested Message or String adapter, and skips unknown keys. It builds the result
 * only after the object closes, and it fails if either key was absent or null. Writing emits both
 * keys in a fixed order and rejects a null value.
 */
package com.alrilia.feature.channel.pinned.models

import com.alrilia.feature.conversation.data.Message
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PinnedMessageInChannelDetailsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PinnedMessageInChannelDetails>() {
  /**
   * The index order here must match the 0 and 1 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "message",
      "pinnedBy",
  )

  private val messageAdapter: JsonAdapter<Message> = moshi.adapter(Message::class.java, emptySet(),
      "message")

  private val pinnedByAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pinnedBy")

  override fun toString(): String = "GeneratedJsonAdapter(${"PinnedMessageInChannelDetails"})"

  override fun fromJson(reader: JsonReader): PinnedMessageInChannelDetails {
    var message: Message? = null
    var pinnedBy: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        1 -> pinnedBy = pinnedByAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinnedBy",
            "pinnedBy", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appeared twice, the last value read is the one kept.
    return PinnedMessageInChannelDetails(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        pinnedBy = pinnedBy ?: throw Util.missingProperty("pinnedBy", "pinnedBy", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PinnedMessageInChannelDetails?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.name("pinnedBy")
    pinnedByAdapter.toJson(writer, value.pinnedBy)
    writer.endObject()
  }
}
