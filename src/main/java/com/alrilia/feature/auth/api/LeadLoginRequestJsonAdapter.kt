/*
 * Maps LeadLoginRequest to and from a JSON object whose only required member is leadId, and skips
 * any other members while reading. fromJson keeps the value in a nullable local until the object
 * closes, then throws if leadId never appeared; toJson writes that one member.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

public class LeadLoginRequestJsonAdapter(moshi: Moshi): JsonAdapter<LeadLoginRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("leadId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "leadId")

  public override fun fromJson(reader: JsonReader): LeadLoginRequest {
    var leadId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for leadId fails here; a repeated leadId keeps the last value.
        0 -> leadId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leadId", "leadId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LeadLoginRequest(
        leadId = leadId ?: throw Util.missingProperty("leadId", "leadId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LeadLoginRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("leadId")
    stringAdapter.toJson(writer, value_.leadId)
    writer.endObject()
  }

  /**
   * 38 is the exact length: 21 for the prefix, 16 for the name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LeadLoginRequest").append(')')
    }
}
