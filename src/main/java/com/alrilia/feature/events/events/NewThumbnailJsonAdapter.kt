/*
 * Reads and writes NewThumbnail as a JSON object with keys p, h and w. fromJson maps each key
 * through the options table to an index, stores the value in a nullable local and builds the
 * object after the closing brace. toJson writes the three keys back in the same order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewThumbnailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewThumbnail>() {
    /**
     * Index 0 is p here, unlike the other thumbnail adapter, where p is index 1. The when branches
     * in fromJson must follow this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "p",
        "h",
        "w",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "p")

    /**
     * Boxed Integer adapter, so that null is representable. It is used for both h and w.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "h")

    override fun fromJson(reader: JsonReader): NewThumbnail {
        var path: String? = null
        var height: Int? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    path =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("p",
                            "p", reader)
                }
                1 -> {
                    height = this.integerAdapter.fromJson(reader)
                }
                2 -> {
                    width = this.integerAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Only path is checked: its absence throws here and an explicit null threw in the loop.
        // Height and width pass through exactly as read.
        return NewThumbnail(height, path = path ?: throw Util.missingProperty("p", "p",
            reader), width)
    }

    override fun toJson(writer: JsonWriter, value: NewThumbnail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("p")
        this.stringAdapter.toJson(writer, value.path)
        writer.name("h")
        this.integerAdapter.toJson(writer, value.height)
        writer.name("w")
        this.integerAdapter.toJson(writer, value.width)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NewThumbnail)"
    }
}
