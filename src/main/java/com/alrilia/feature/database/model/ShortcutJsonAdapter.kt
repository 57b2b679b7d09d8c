/*
 * Reads and writes Shortcut as a JSON object through Moshi. fromJson matches each key against
 * options, delegates values to per-type adapters, skips unknown keys and fails when description is
 * null or absent; toJson writes all five keys in a fixed order.
 */
package com.alrilia.feature.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import commands.model.ShortcutScope

class ShortcutJsonAdapter(moshi: Moshi) : JsonAdapter<Shortcut>() {
  /**
   * Key order here fixes the indices that selectName returns and that the when branches in
   * fromJson expect, so reordering one requires reordering the other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "name",
    "displayName",
    "url",
    "shortcutType",
    "description"
  )

  /**
   * One adapter serves the three nullable string keys name, displayName and url.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

  private val shortcutTypeAdapter: JsonAdapter<ShortcutScope?> =
      moshi.adapter(ShortcutScope::class.java, emptySet(), "shortcutType")

  private val nonNullStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "description")

  override fun fromJson(reader: JsonReader): Shortcut {
    reader.beginObject()
    var name: String? = null
    var displayName: String? = null
    var url: String? = null
    var shortcutType: ShortcutScope? = null
    var description: String? = null
    while (reader.hasNext()) {
      // A key seen twice overwrites the earlier value; -1 means the key is not in options.
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
        }
        1 -> {
          displayName = stringAdapter.fromJson(reader)
        }
        2 -> {
          url = stringAdapter.fromJson(reader)
        }
        3 -> {
          shortcutType = shortcutTypeAdapter.fromJson(reader)
        }
        4 -> {
          // An explicit JSON null for description fails here, while a missing description fails
          // after the loop through missingProperty.
          description = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Shortcut(
        name = name,
        displayName = displayName,
        url = url,
        shortcutType = shortcutType,
        description = description ?: throw Util.missingProperty("description", "description", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Shortcut?) {
    // Callers that may pass null must use nullSafe(), which handles null before this method is
    // reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)

    writer.name("displayName")
    stringAdapter.toJson(writer, value_.displayName)

    writer.name("url")
    stringAdapter.toJson(writer, value_.url)

    writer.name("shortcutType")
    shortcutTypeAdapter.toJson(writer, value_.shortcutType)

    writer.name("description")
    nonNullStringAdapter.toJson(writer, value_.description)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Shortcut)"
}
