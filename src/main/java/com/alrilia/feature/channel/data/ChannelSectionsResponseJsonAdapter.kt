/*
 * Converts ChannelSectionsResponse to and from a JSON object whose single required key holds an
 * array of sections. Each array element is parsed by the ChannelSection adapter that Moshi
 * resolves for the list type, so the rules for each element are enforced there.
 */
package com.alrilia.feature.channel.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChannelSectionsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChannelSectionsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sections")

  private val sectionsAdapter: JsonAdapter<List<ChannelSection>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ChannelSection::class.java), emptySet(), "sections")

  /**
   * An empty array is accepted and yields an empty list; only a null or absent sections key
   * throws.
   */
  override fun fromJson(reader: JsonReader): ChannelSectionsResponse {
    var sections: List<ChannelSection>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sections = sectionsAdapter.fromJson(reader)
          if (sections == null) {
            throw Util.unexpectedNull("sections", "sections", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (sections == null) {
      throw Util.missingProperty("sections", "sections", reader)
    }
    return ChannelSectionsResponse(
        sections = sections
    )
  }

  /**
   * Writes sections as a JSON array even when the list is empty, while a null response throws.
   */
  override fun toJson(writer: JsonWriter, value: ChannelSectionsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sections")
    sectionsAdapter.toJson(writer, value.sections)
    writer.endObject()
  }

  /**
   * The capacity 45 is the exact length: 21 + 23 + 1.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ChannelSectionsResponse").append(')') }
}
