/*
 * Reads and writes CustomEmojiResponse as an object with a single customEmojis array, delegating
 * each element to the CustomEmoji adapter that Moshi resolves for List<CustomEmoji>. Unknown names
 * are skipped, and a null or absent array throws.
 */
package com.alrilia.feature.emoji_and_gifs.emoji

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CustomEmojiResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomEmojiResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("customEmojis")

    /**
     * A plain List class would lose the element type; the parameterized type lets Moshi decode
     * each element as CustomEmoji.
     */
    private val customEmojisAdapter: JsonAdapter<List<CustomEmoji>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            CustomEmoji::class.java
        ),
        emptySet(),
        "customEmojis"
    )

    override fun fromJson(reader: JsonReader): CustomEmojiResponse {
        var customEmojis: List<CustomEmoji>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and yields an empty list; only null is rejected.
                0 -> customEmojis = customEmojisAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("customEmojis", "customEmojis", reader)
                -1 -> {
                    // Unknown name: skip both the name and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return CustomEmojiResponse(
            customEmojis = customEmojis ?: throw Util.missingProperty(
                "customEmojis",
                "customEmojis",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: CustomEmojiResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customEmojis")
        customEmojisAdapter.toJson(writer, value.customEmojis)
        writer.endObject()
    }

    /**
     * Capacity 41 is the exact length: 21 prefix characters, 19 for CustomEmojiResponse and one
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CustomEmojiResponse").append(')')
    }
}
