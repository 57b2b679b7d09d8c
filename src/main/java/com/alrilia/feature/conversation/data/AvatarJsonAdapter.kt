/*
 * Converts Avatar to and from a JSON object with two string members, fullPath and scaledPath.
 * Reading matches keys against a fixed options table, and writing puts them back in that same
 * order.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AvatarJsonAdapter(moshi: Moshi) : JsonAdapter<Avatar>() {

    /**
     * Positions 0 and 1 here are the branch numbers in fromJson, so reordering the names would
     * swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fullPath", "scaledPath")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fullPath")

    override fun fromJson(reader: JsonReader): Avatar {
        reader.beginObject()
        var fullPath: String? = null
        var scaledPath: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing key leaves its field null, and Avatar is built anyway, since no
                // required-field check is made.
                0 -> fullPath = stringAdapter.fromJson(reader)
                1 -> scaledPath = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names are skipped along with their values, so extra members in the
                    // input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Avatar(
            fullPath = fullPath,
            scaledPath = scaledPath,
        )
    }

    override fun toJson(writer: JsonWriter, value: Avatar?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fullPath")
        stringAdapter.toJson(writer, value.fullPath)
        writer.name("scaledPath")
        stringAdapter.toJson(writer, value.scaledPath)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Avatar)"
}
