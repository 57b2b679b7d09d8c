/*
 * Reads and writes CreateWorkspaceNameRequest as a JSON object with three required strings: values
 * are gathered into nullable locals in any key order, unknown keys are skipped, and the object is
 * built once the input object closes.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNCHECKED_CAST")
class CreateWorkspaceNameRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateWorkspaceNameRequest>() {
  val options = JsonReader.Options.of("leadId", "workspaceName", "timeZoneId")

  /**
   * One String adapter serves all three properties; the "leadId" argument only names the property
   * in adapter lookup errors.
   */
  val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "leadId")

  override fun fromJson(reader: JsonReader): CreateWorkspaceNameRequest {
    var leadId: String? = null
    var workspaceName: String? = null
    var timeZoneId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // Explicit null fails immediately, and an absent key reaches missingProperty in the
        // constructor call, so a request missing any field cannot be built.
        0 -> leadId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leadId", "leadId", reader)
        1 -> workspaceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "workspaceName", "workspaceName", reader
        )
        2 -> timeZoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "timeZoneId", "timeZoneId", reader
        )
      }
    }
    reader.endObject()
    return CreateWorkspaceNameRequest(
      leadId = leadId ?: throw Util.missingProperty("leadId", "leadId", reader),
      workspaceName = workspaceName ?: throw Util.missingProperty("workspaceName", "workspaceName", reader),
      timeZoneId = timeZoneId ?: throw Util.missingProperty("timeZoneId", "timeZoneId", reader)
    )
  }

  /**
   * Null input throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: CreateWorkspaceNameRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("leadId")
    stringAdapter.toJson(writer, value_.leadId)
    writer.name("workspaceName")
    stringAdapter.toJson(writer, value_.workspaceName)
    writer.name("timeZoneId")
    stringAdapter.toJson(writer, value_.timeZoneId)
    writer.endObject()
  }

  /**
   * Capacity 48 is the exact text length: 21 prefix characters, 26 for the class name, 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(capacity = 48) {
    append("GeneratedJsonAdapter(").append("CreateWorkspaceNameRequest").append(')')
  }
}
