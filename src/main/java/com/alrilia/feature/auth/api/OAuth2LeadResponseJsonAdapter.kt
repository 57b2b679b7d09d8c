/*
 * Maps OAuth2LeadResponse to and from a JSON object with one required member, id, and skips
 * unknown members on read. The value waits in a nullable local until the object closes, so a
 * missing id fails there, while an explicit null fails as soon as it is read.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

public class OAuth2LeadResponseJsonAdapter(moshi: Moshi):
    JsonAdapter<OAuth2LeadResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  public override fun fromJson(reader: JsonReader): OAuth2LeadResponse {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // When id appears more than once, the last one is kept.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OAuth2LeadResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OAuth2LeadResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * 40 is the exact length: 21 for the prefix, 18 for the name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("OAuth2LeadResponse").append(')')
    }
}
