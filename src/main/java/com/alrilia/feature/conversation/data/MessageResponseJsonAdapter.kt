/*
 * Converts MessageResponse to and from JSON for Moshi. fromJson accepts keys in any order and
 * leaves the two paging flags null when they are absent or null. It requires messages, which it
 * decodes as a list of Message through the list adapter Moshi provides, and toJson writes the
 * three fields back in a fixed order.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class MessageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MessageResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hasMoreBefore", "hasMoreAfter", "messages")

  /**
   * This boxed Boolean adapter is shared by both paging flags, so a JSON null decodes to null
   * instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasMoreBefore")

  private val messagesAdapter: JsonAdapter<List<Message>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Message::class.java), emptySet(), "messages")

  /**
   * The capacity of 37 is 21 for "GeneratedJsonAdapter(", plus 15 for "MessageResponse", plus 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MessageResponse").append(')')
     }

  override fun fromJson(reader: JsonReader): MessageResponse {
    reader.beginObject()
    var hasMoreBefore: Boolean? = null
    var hasMoreAfter: Boolean? = null
    var messages: List<Message>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> hasMoreBefore = nullableBooleanAdapter.fromJson(reader)
        1 -> hasMoreAfter = nullableBooleanAdapter.fromJson(reader)
        // If messages is present but null it throws unexpectedNull here, and if it is absent it
        // throws missingProperty after endObject.
        2 -> messages = messagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messages",
            "messages", reader)
      }
    }
    reader.endObject()
    return MessageResponse(hasMoreBefore, hasMoreAfter, messages ?: throw Util.missingProperty("messages",
        "messages", reader))
  }

  override fun toJson(writer: JsonWriter, value: MessageResponse?) {
    // A null response is rejected, so writing null needs the nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hasMoreBefore")
    nullableBooleanAdapter.toJson(writer, value.hasMoreBefore)
    writer.name("hasMoreAfter")
    nullableBooleanAdapter.toJson(writer, value.hasMoreAfter)
    writer.name("messages")
    messagesAdapter.toJson(writer, value.messages)
    writer.endObject()
  }
}
