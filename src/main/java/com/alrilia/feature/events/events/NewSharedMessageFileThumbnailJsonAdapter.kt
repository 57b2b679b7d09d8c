/*
 * Reads and writes NewSharedMessageFileThumbnail as a JSON object with keys h, p and w. fromJson
 * collects values by the index selectName returns from the options table, then builds the object
 * once the closing brace is read. toJson always writes all three keys in that same order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewSharedMessageFileThumbnailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewSharedMessageFileThumbnail>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "h",
        "p",
        "w",
    )

    /**
     * javaObjectType requests the boxed Integer adapter, so a null result can be represented. The
     * same adapter serves both h and w.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "h")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "p")

    override fun fromJson(reader: JsonReader): NewSharedMessageFileThumbnail {
        var height: Int? = null
        var path: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unrecognized keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Height and width are optional: a JSON null or an absent key leaves them null
                    // without error.
                    height = this.integerAdapter.fromJson(reader)
                }
                1 -> {
                    path =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("p",
                            "p", reader)
                }
                2 -> {
                    width = this.integerAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Only p is required. A missing p throws here, while an explicit null p has already thrown
        // inside the loop.
        return NewSharedMessageFileThumbnail(height, path = path ?: throw Util.missingProperty(
            "p", "p", reader), width)
    }

    override fun toJson(writer: JsonWriter, value: NewSharedMessageFileThumbnail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("h")
        this.integerAdapter.toJson(writer, value.height)
        writer.name("p")
        this.stringAdapter.toJson(writer, value.path)
        writer.name("w")
        this.integerAdapter.toJson(writer, value.width)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NewSharedMessageFileThumbnail)"
    }
}
