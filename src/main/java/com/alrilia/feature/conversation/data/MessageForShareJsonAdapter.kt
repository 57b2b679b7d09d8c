/*
 * Converts MessageForShare to and from a JSON object with Moshi. fromJson reads keys in any order
 * into local variables, matching names through the options table, and builds the object only after
 * the whole JSON object is consumed. toJson writes the four fields in a fixed order. One string
 * adapter serves the three required text fields and a list adapter serves blocks; both come from
 * the Moshi instance at construction.
 */
package com.alrilia.feature.conversation.data

import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MessageForShareJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageForShare>() {
  /**
   * The order of names here sets the indices 0 to 3 that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("originalMessageId", "channelId",
      "text", "blocks")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "originalMessageId")

  private val blocksAdapter: JsonAdapter<List<Block>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Block::class.java), emptySet(),
      "blocks")

  override fun fromJson(reader: JsonReader): MessageForShare {
    var originalMessageId: String? = null
    var channelId: String? = null
    var text: String? = null
    var blocks: List<Block>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice keeps its last value; an explicit null on a required key throws at once,
      // while a missing key is caught only after endObject.
      when (reader.selectName(options)) {
        0 -> originalMessageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "originalMessageId", "originalMessageId", reader)
        1 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId",
            "channelId", reader)
        2 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        // Blocks may be absent or null and then stay null.
        3 -> blocks = blocksAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required field still null here was never present in the JSON, so construction fails
    // with a missing-property error naming it.
    return MessageForShare(
        originalMessageId = originalMessageId ?: throw Util.missingProperty("originalMessageId",
            "originalMessageId", reader),
        channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        blocks = blocks
    )
  }

  override fun toJson(writer: JsonWriter, value: MessageForShare?) {
    if (value == null) {
      // Writing a null value is refused; wrapping the adapter with nullSafe lets it emit JSON null
      // instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("originalMessageId")
    stringAdapter.toJson(writer, value.originalMessageId)
    writer.name("channelId")
    stringAdapter.toJson(writer, value.channelId)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("blocks")
    blocksAdapter.toJson(writer, value.blocks)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MessageForShare").append(')') }
}
