/*
 * Converts TokensUpdate to and from a JSON object with a refreshToken string and an fcmPushTokens
 * array. fromJson matches keys by index and skips unknown ones. After the object closes, it
 * requires both keys before building the value. toJson writes refreshToken first and then the
 * list. The string and list adapters are looked up once, at construction.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TokensUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<TokensUpdate>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "refreshToken", "fcmPushTokens",
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(), "refreshToken",
    )

    /**
     * The parameterized type keeps the String element type for Moshi, which a plain List class
     * would lose.
     */
    private val listOfStringAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "fcmPushTokens",
    )

    override fun fromJson(reader: JsonReader): TokensUpdate {
        reader.beginObject()
        var refreshToken: String? = null
        var fcmPushTokens: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    refreshToken = stringAdapter.fromJson(reader)
                    if (refreshToken == null) {
                        throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
                    }
                }
                1 -> {
                    // An empty array yields an empty list and passes; only a JSON null for the
                    // whole array throws here.
                    fcmPushTokens = listOfStringAdapter.fromJson(reader)
                    if (fcmPushTokens == null) {
                        throw Util.unexpectedNull("fcmPushTokens", "fcmPushTokens", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // refreshToken is checked first, so input missing both keys reports only refreshToken.
        if (refreshToken == null) {
            throw Util.missingProperty("refreshToken", "refreshToken", reader)
        } else if (fcmPushTokens == null) {
            throw Util.missingProperty("fcmPushTokens", "fcmPushTokens", reader)
        }
        return TokensUpdate(
            refreshToken = refreshToken,
            fcmPushTokens = fcmPushTokens,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokensUpdate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("fcmPushTokens")
        listOfStringAdapter.toJson(writer, value_.fcmPushTokens)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 is the exact length: 21 for the prefix, 12 for TokensUpdate and 1 for the closing
        // parenthesis.
        return buildString(34) { append("GeneratedJsonAdapter(TokensUpdate)") }
    }
}
