/*
 * Converts AuthResponse to and from a JSON object with four required strings. fromJson gathers
 * each value into a nullable local, skips unknown keys, and builds the object only after
 * endObject, so key order in the input does not matter. toJson writes the four keys in a fixed
 * order. Both directions share one String adapter, and the options index order is what the when
 * branches match.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNCHECKED_CAST")
class AuthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthResponse>() {
  /**
   * selectName returns these positions, token 0 through exchangeToken 3; reordering this list
   * without the branches below would store values in the wrong properties.
   */
  val options = JsonReader.Options.of("token", "refreshToken", "filesToken", "exchangeToken")

  val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "token")

  override fun fromJson(reader: JsonReader): AuthResponse {
    var token: String? = null
    var refreshToken: String? = null
    var filesToken: String? = null
    var exchangeToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means a name outside the options, skipped with its value; a key that appears twice
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A key present with JSON null fails here with unexpectedNull, while a key that never
        // appears fails after endObject with missingProperty.
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
        1 -> refreshToken = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
        2 -> filesToken = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("filesToken", "filesToken", reader)
        3 -> exchangeToken = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("exchangeToken", "exchangeToken", reader)
      }
    }
    reader.endObject()
    return AuthResponse(
      token = token ?: throw Util.missingProperty("token", "token", reader),
      refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
      filesToken = filesToken ?: throw Util.missingProperty("filesToken", "filesToken", reader),
      exchangeToken = exchangeToken ?: throw Util.missingProperty("exchangeToken", "exchangeToken", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("refreshToken")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.name("filesToken")
    stringAdapter.toJson(writer, value_.filesToken)
    writer.name("exchangeToken")
    stringAdapter.toJson(writer, value_.exchangeToken)
    writer.endObject()
  }

  override fun toString(): String = buildString(capacity = 34) {
    append("GeneratedJsonAdapter(").append("AuthResponse").append(')')
  }
}
