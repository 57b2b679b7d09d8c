/*
 * Converts SlashCommand to and from a JSON object with Moshi, following the same pattern as the
 * Shortcut adapter: keys are matched by index, three nullable strings share one adapter, unknown
 * keys are skipped and usageHint is required.
 */
package com.alrilia.feature.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SlashCommandJsonAdapter(moshi: Moshi) : JsonAdapter<SlashCommand>() {
  /**
   * The indices 0 to 3 of these keys are the branch values in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "command",
    "url",
    "description",
    "usageHint"
  )

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "command")

  /**
   * Built from the same String type as stringAdapter; the non-null rule for usageHint comes from
   * the explicit check in fromJson.
   */
  private val nonNullStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "usageHint")

  override fun fromJson(reader: JsonReader): SlashCommand {
    reader.beginObject()
    var command: String? = null
    var url: String? = null
    var description: String? = null
    var usageHint: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          command = stringAdapter.fromJson(reader)
        }
        1 -> {
          url = stringAdapter.fromJson(reader)
        }
        2 -> {
          description = stringAdapter.fromJson(reader)
        }
        3 -> {
          usageHint = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usageHint",
              "usageHint", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue consume the unmatched key and its value so the next hasNext
          // sees the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object such as {"url":null} leaves usageHint unset, so construction throws
    // missingProperty.
    return SlashCommand(
        command = command,
        url = url,
        description = description,
        usageHint = usageHint ?: throw Util.missingProperty("usageHint", "usageHint", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SlashCommand?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("command")
    stringAdapter.toJson(writer, value_.command)

    writer.name("url")
    stringAdapter.toJson(writer, value_.url)

    writer.name("description")
    stringAdapter.toJson(writer, value_.description)

    writer.name("usageHint")
    nonNullStringAdapter.toJson(writer, value_.usageHint)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SlashCommand)"
}
