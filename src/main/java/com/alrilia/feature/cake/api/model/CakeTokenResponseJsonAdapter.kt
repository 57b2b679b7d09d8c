package com.alrilia.feature.cake.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * Converts CakeTokenResponse to and from a JSON object with one required string field, token.
 * fromJson skips unknown names and throws on a null or missing token. toJson rejects a null
 * response and writes the single field.
 */
class CakeTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CakeTokenResponse>() {
    val options: JsonReader.Options = JsonReader.Options.of("token")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "token")

    override fun fromJson(reader: JsonReader): CakeTokenResponse {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws at once. If the key repeats, the last value wins.
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                        "token", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-token check runs only after endObject.
        return CakeTokenResponse(
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CakeTokenResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    /**
     * 39 is the exact length: 21 characters of prefix, 17 of "CakeTokenResponse" and 1 for ")".
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("CakeTokenResponse")
        append(')')
    }
}
