/*
 * Converts SaveItemRequest to and from a JSON object with one Boolean field, saved, using Moshi.
 * Reading walks the object's keys, keeps saved and skips the rest, then builds the request.
 * Writing emits saved alone.
 */
package com.alrilia.feature.saved_items.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SaveItemRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SaveItemRequest>() {
  /**
   * Matching names through Options makes selectName return 0 for saved and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("saved")

  private val savedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "saved")

  override fun toString(): String = "GeneratedJsonAdapter(${"SaveItemRequest"})"

  override fun fromJson(reader: JsonReader): SaveItemRequest {
    var saved: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for saved fails here. For example, {"saved":true,"x":1} gives
        // saved = true, and x is skipped.
        0 -> saved = savedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saved", "saved",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body with no saved key reaches this point with null and fails as a missing property.
    return SaveItemRequest(
        saved = saved ?: throw Util.missingProperty("saved", "saved", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SaveItemRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("saved")
    savedAdapter.toJson(writer, value_.saved)
    writer.endObject()
  }
}
