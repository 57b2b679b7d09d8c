/*
 * Converts Thumbnail to and from JSON with Moshi. fromJson collects height, path and width by key,
 * skips unknown keys, and requires only path. Height and width may be null or absent and go
 * straight to the constructor, which declares no defaults, so no mask or reflection is needed.
 * toJson writes all three properties.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ThumbnailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Thumbnail>() {
    /**
     * Indices 0 to 2 match the when branches in fromJson; this order differs from the
     * constructor's parameter order, and the named arguments below make that harmless.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "height", "path", "width"
    )

    /**
     * javaObjectType selects the boxed Integer adapter, so a JSON null maps to a null Int; the
     * adapter is shared by height and width.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "height"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "path"
    )

    override fun toString(): String =
        "GeneratedJsonAdapter(Thumbnail)"

    override fun fromJson(reader: JsonReader): Thumbnail {
        var height: Int? = null
        var path: String? = null
        var width: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A missing or null height stays null, and a repeated key overwrites the earlier
                // value.
                0 -> height = nullableIntAdapter.fromJson(reader)
                // An explicit null path throws at once; an absent path throws after the loop
                // instead.
                1 -> path = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "path", "path", reader
                    )
                2 -> width = nullableIntAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        val nonNullPath = path ?: throw Util.missingProperty(
            "path",
            "path",
            reader
        )

        return Thumbnail(
            height = height,
            width = width,
            path = nonNullPath
        )
    }

    override fun toJson(writer: JsonWriter, value: Thumbnail?) {
        // A null Thumbnail is rejected; wrap this adapter with nullSafe() to write one.
        value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()

        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)

        writer.name("path")
        stringAdapter.toJson(writer, value.path)

        writer.name("width")
        nullableIntAdapter.toJson(writer, value.width)

        writer.endObject()
    }
}
