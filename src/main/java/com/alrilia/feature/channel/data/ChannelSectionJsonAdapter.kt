/*
 * Converts ChannelSection to and from a JSON object with four string keys and one integer key, all
 * required. The reader collects each known key into a nullable local and skips unknown ones. It
 * checks completeness only after the object is closed. The writer always emits all five keys in a
 * fixed order.
 */
package com.alrilia.feature.channel.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChannelSectionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChannelSection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "label", "icon",
      "order")

  /**
   * A single String adapter reads and writes id, type, label and icon.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "order")

  /**
   * Branch numbers follow the options order: 0 id, 1 type, 2 label, 3 icon, 4 order. A repeated
   * key keeps its last value, and a JSON null for any key throws immediately instead of being
   * treated as absent.
   */
  override fun fromJson(reader: JsonReader): ChannelSection {
    var id: String? = null
    var type: String? = null
    var label: String? = null
    var icon: String? = null
    var order: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        2 -> {
          label = stringAdapter.fromJson(reader)
          if (label == null) {
            throw Util.unexpectedNull("label", "label", reader)
          }
        }
        3 -> {
          icon = stringAdapter.fromJson(reader)
          if (icon == null) {
            throw Util.unexpectedNull("icon", "icon", reader)
          }
        }
        4 -> {
          order = intAdapter.fromJson(reader)
          if (order == null) {
            throw Util.unexpectedNull("order", "order", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    // Completeness is checked only after the whole object is consumed, so the first missing field
    // in declaration order is the one reported.
    reader.endObject()
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    }
    if (type == null) {
      throw Util.missingProperty("type", "type", reader)
    }
    if (label == null) {
      throw Util.missingProperty("label", "label", reader)
    }
    if (icon == null) {
      throw Util.missingProperty("icon", "icon", reader)
    }
    if (order == null) {
      throw Util.missingProperty("order", "order", reader)
    }
    return ChannelSection(
        id = id,
        type = type,
        label = label,
        icon = icon,
        order = order
    )
  }

  /**
   * A null value throws instead of writing JSON null; callers that need null output must use the
   * nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value: ChannelSection?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("order")
    intAdapter.toJson(writer, value.order)
    writer.endObject()
  }

  /**
   * The capacity 36 equals 21 for the prefix, 14 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ChannelSection").append(')') }
}
