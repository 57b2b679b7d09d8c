/*
 * Converts EmojiSkinVariation to and from a JSON object whose single required field is the "emoji"
 * string.
 */
package com.alrilia.feature.emoji

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EmojiSkinVariationJsonAdapter(moshi: Moshi) : JsonAdapter<EmojiSkinVariation>() {
    private val options = JsonReader.Options.of("emoji")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "emoji")

    override fun fromJson(reader: JsonReader): EmojiSkinVariation {
        var emoji: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key, whose value is
            // skipped; if "emoji" appears twice, the last value wins.
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> emoji = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emoji", "emoji", reader)
            }
        }
        reader.endObject()
        // An absent key fails here with missingProperty, after the whole object has been read,
        // while an explicit null already failed above with unexpectedNull.
        return EmojiSkinVariation(
            emoji = emoji ?: throw Util.missingProperty("emoji", "emoji", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EmojiSkinVariation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("emoji")
        stringAdapter.toJson(writer, value.emoji)
        writer.endObject()
    }

    /**
     * The capacity of 40 matches the length of the appended text exactly.
     */
    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(EmojiSkinVariation)") }
}
