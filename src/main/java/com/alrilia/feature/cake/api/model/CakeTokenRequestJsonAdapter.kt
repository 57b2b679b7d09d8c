package com.alrilia.feature.cake.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * Converts CakeTokenRequest to and from a JSON object with one required string field,
 * exchangeToken. fromJson walks the object's names, keeps the matching value and skips any other
 * names. It throws if the value is null or the key is absent. toJson writes the single field and
 * refuses a null request.
 */
class CakeTokenRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CakeTokenRequest>() {
    /**
     * Index 0 of these options is the branch 0 in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("exchangeToken")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "exchangeToken")

    override fun fromJson(reader: JsonReader): CakeTokenRequest {
        var exchangeToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws at once. If the key appears more than once, the
                    // last value wins.
                    exchangeToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exchangeToken",
                        "exchangeToken", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key check runs only after the whole object has been read.
        return CakeTokenRequest(
            exchangeToken = exchangeToken ?: throw Util.missingProperty("exchangeToken", "exchangeToken",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CakeTokenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exchangeToken")
        stringAdapter.toJson(writer, value_.exchangeToken)
        writer.endObject()
    }

    /**
     * 38 is the exact length: "GeneratedJsonAdapter(" has 21 characters, "CakeTokenRequest" has
     * 16, and ")" has 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("CakeTokenRequest")
        append(')')
    }
}
