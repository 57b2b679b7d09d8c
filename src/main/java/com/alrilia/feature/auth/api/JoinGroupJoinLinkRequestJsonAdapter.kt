/*
 * Converts JoinGroupJoinLinkRequest to and from a JSON object with four required string members.
 * fromJson reads the members in any order into nullable locals and builds the request only once
 * the object closes; toJson writes all four in a fixed order. One String adapter from the supplied
 * Moshi serves every member.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

public class JoinGroupJoinLinkRequestJsonAdapter(moshi: Moshi): JsonAdapter<JoinGroupJoinLinkRequest>() {
  /**
   * selectName returns a name's index in this list, so the order here must match the 0 to 3
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "fullName", "leadId",
      "timeZoneId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

  public override fun fromJson(reader: JsonReader): JoinGroupJoinLinkRequest {
    var code: String? = null
    var fullName: String? = null
    var leadId: String? = null
    var timeZoneId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected at once; a repeated member overwrites the earlier
        // value.
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        1 -> fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName", "fullName", reader)
        2 -> leadId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leadId", "leadId", reader)
        3 -> timeZoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZoneId", "timeZoneId",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null here means that member never appeared, so it is reported as
    // missing rather than as null.
    return JoinGroupJoinLinkRequest(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        fullName = fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
        leadId = leadId ?: throw Util.missingProperty("leadId", "leadId", reader),
        timeZoneId = timeZoneId ?: throw Util.missingProperty("timeZoneId", "timeZoneId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: JoinGroupJoinLinkRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("fullName")
    stringAdapter.toJson(writer, value_.fullName)
    writer.name("leadId")
    stringAdapter.toJson(writer, value_.leadId)
    writer.name("timeZoneId")
    stringAdapter.toJson(writer, value_.timeZoneId)
    writer.endObject()
  }

  /**
   * 46 is the exact length: 21 for the prefix, 24 for the name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("JoinGroupJoinLinkRequest").append(')')
    }
}
