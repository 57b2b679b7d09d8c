/*
 * Converts RichText to and from a JSON object keyed by "elements", handing the list itself to
 * Moshi's adapter for List<RichTextRenderer>. When reading, keys may come in any order and unknown
 * keys are skipped.
 */
package com.alrilia.feature.conversation.data.blocks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import app.richtext.RichTextRenderer

class RichTextJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RichText>() {

  private val options: JsonReader.Options = JsonReader.Options.of("elements")

  /**
   * Resolved once, when the adapter is built, and reused on every call.
   */
  private val elementsAdapter: JsonAdapter<List<RichTextRenderer>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      RichTextRenderer::class.java), emptySet(), "elements")

  override fun fromJson(reader: JsonReader): RichText {
    // Stays null if the object has no "elements" key, so RichText then receives null.
    var elements: List<RichTextRenderer>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns 0 for "elements" and -1 for any other name; if "elements" appears twice, the last
      // value wins.
      when (reader.selectName(options)) {
        0 -> elements = elementsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RichText(
        elements = elements,
    )
  }

  override fun toJson(writer: JsonWriter, value: RichText?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("elements")
    elementsAdapter.toJson(writer, value.elements)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("RichText").append(')')
  }
}
