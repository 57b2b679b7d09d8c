/*
 * Reads and writes ChannelMasked as a JSON object with the keys id, name and type, using one
 * shared String adapter. Unknown keys are skipped, a JSON null for any of the three fails
 * immediately, and a missing key fails once the object has closed.
 */
package com.alrilia.feature.channel.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ChannelMaskedJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelMasked>() {
  /**
   * This order fixes the index selectName returns for each branch in fromJson.
   */
  private val options: Options = Options.of("id", "name", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "id")

  /**
   * Capacity 35 is 21 characters of prefix, 13 for ChannelMasked and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ChannelMasked").append(')') }

  override fun fromJson(reader: JsonReader): ChannelMasked {
    var id: String? = null
    var name: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
            reader)
        2 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
            reader)
      }
    }
    reader.endObject()
    // No property has a default, so the primary constructor is called directly, and each absent
    // key throws naming that property.
    return ChannelMasked(
        id = id ?: throw missingProperty("id", "id", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        type = type ?: throw missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChannelMasked?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
