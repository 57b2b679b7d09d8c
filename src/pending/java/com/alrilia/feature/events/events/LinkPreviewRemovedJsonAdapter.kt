/*
 * Reads and writes LinkPreviewRemoved as a JSON object for Moshi. fromJson matches each name
 * against options and keeps its value in a local. It then checks the five constructor fields,
 * builds the event and copies the two inherited Event fields onto it. toJson writes all seven
 * fields in one fixed order.
 */
package com.alrilia.feature.events.events

import com.alrilia.feature.conversation.data.LinkPreview
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LinkPreviewRemovedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LinkPreviewRemoved>() {
  /**
   * A name's position in this list is the index selectName returns, so branches 0 to 6 depend on
   * this order: messageId, conversationId, linkPreviews, createdAt, userId, eventSerializedType,
   * eventVersion.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("", "", "", "", "",
      "", "")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "")

  private val linkPreviewsAdapter: JsonAdapter<List<LinkPreview>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LinkPreview::class.java),
      emptySet(), "")

  /**
   * Used only for eventVersion, the one field that may hold JSON null.
   */
  private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "")

  override fun fromJson(reader: JsonReader): LinkPreviewRemoved? {
    var messageId: String? = null
    var conversationId: String? = null
    var linkPreviews: List<LinkPreview>? = null
    var createdAt: String? = null
    var userId: String? = null
    var eventSerializedType: String? = null
    var eventVersion: String? = null
    // Tells an explicit null for eventVersion apart from a missing key, so only a present key
    // replaces the event's existing value.
    var setEventVersion: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null value for a required field throws at once rather than leaving the field unset.
          messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("", "", reader)
        }
        1 -> {
          conversationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("", "",
              reader)
        }
        2 -> {
          linkPreviews = linkPreviewsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("", "",
              reader)
        }
        3 -> {
          createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("", "", reader)
        }
        4 -> {
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("", "", reader)
        }
        5 -> {
          eventSerializedType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("", "",
              reader)
        }
        6 -> {
          eventVersion = optionalStringAdapter.fromJson(reader)
          setEventVersion = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes nested objects and arrays whole, keeping the reader on the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the five constructor fields are required; a missing one throws after the whole object
    // has been read.
    if (messageId == null) {
      throw Util.missingProperty("", "", reader)
    }
    if (conversationId == null) {
      throw Util.missingProperty("", "", reader)
    }
    if (linkPreviews == null) {
      throw Util.missingProperty("", "", reader)
    }
    if (createdAt == null) {
      throw Util.missingProperty("", "", reader)
    }
    if (userId == null) {
      throw Util.missingProperty("", "", reader)
    }
    val result = LinkPreviewRemoved(
        messageId = messageId,
        conversationId = conversationId,
        linkPreviews = linkPreviews,
        createdAt = createdAt,
        userId = userId
    )
    // If eventSerializedType was absent, the value the event already holds stays.
    result.eventSerializedType = eventSerializedType ?: result.eventSerializedType
    result.run { if (setEventVersion) this.eventVersion = eventVersion }
    return result
  }

  override fun toJson(writer: JsonWriter, value: LinkPreviewRemoved?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("")
    stringAdapter.toJson(writer, value.messageId)
    writer.name("")
    stringAdapter.toJson(writer, value.conversationId)
    writer.name("")
    linkPreviewsAdapter.toJson(writer, value.linkPreviews)
    writer.name("")
    stringAdapter.toJson(writer, value.createdAt)
    writer.name("")
    stringAdapter.toJson(writer, value.userId)
    writer.name("")
    stringAdapter.toJson(writer, value.eventSerializedType)
    writer.name("")
    optionalStringAdapter.toJson(writer, value.eventVersion)
    writer.endObject()
  }

  /**
   * Capacity 40 is the exact length: 21 characters of prefix, 18 of the class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("LinkPreviewRemoved").append(')') }
}
