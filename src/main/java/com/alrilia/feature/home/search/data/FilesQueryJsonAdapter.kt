/*
 * Converts FilesQuery to and from a JSON object with a single "type" key. The value itself is read
 * and written by Moshi's adapter for SearchFileType.
 */
package com.alrilia.feature.home.search.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class FilesQueryJsonAdapter(moshi: Moshi) : JsonAdapter<FilesQuery>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val typeAdapter: JsonAdapter<SearchFileType?> =
      moshi.adapter(SearchFileType::class.java, emptySet(), "type")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("FilesQuery").append(')')
    }

  override fun fromJson(reader: JsonReader): FilesQuery {
    // Stays null when "type" is absent; if the key is repeated, the last value wins.
    var type: SearchFileType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FilesQuery(
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value_: FilesQuery?) {
    if (value_ == null) {
      // A null FilesQuery is rejected; callers needing nullable values must wrap the adapter in
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    // "type" is always written, with a null value going through typeAdapter.
    typeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
