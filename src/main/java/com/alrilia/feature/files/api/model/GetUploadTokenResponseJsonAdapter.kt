/*
 * Converts GetUploadTokenResponse to and from a JSON object whose only required key is token.
 * fromJson skips every other key. It throws if token is null or absent. toJson writes that single
 * key.
 */
package com.alrilia.feature.files.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GetUploadTokenResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetUploadTokenResponse>() {
  /**
   * Index 0 here is the number the single when branch matches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  public override fun fromJson(reader: JsonReader): GetUploadTokenResponse {
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // token
            token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
                reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // {"token":"t","extra":true} yields GetUploadTokenResponse("t"), with extra skipped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The absence check runs only after the whole object is consumed.
    return GetUploadTokenResponse(
        token = token ?: throw Util.missingProperty("token", "token", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetUploadTokenResponse?) {
    // Null input throws; nullSafe() is needed for nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GetUploadTokenResponse").append(')') }
}
