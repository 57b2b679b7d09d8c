/*
 * Converts between JSON objects and Gif values with Moshi, reading the keys id, url, description
 * and mediaFormats and writing them back in that order. One shared String adapter handles the
 * three string fields, and the nested object goes to the MediaFormats adapter taken from the same
 * Moshi instance. Parsing collects each key into a nullable local, in any key order. It builds the
 * Gif only after the whole object is read and all four values were present and non-null.
 */
package com.alrilia.feature.emoji_and_gifs.gifs.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GifJsonAdapter(moshi: Moshi) : JsonAdapter<Gif>() {

    /**
     * Index order matters: selectName returns 0 to 3 in this order, and the when below maps each
     * index to its field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "description", "mediaFormats")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val mediaFormatsAdapter: JsonAdapter<MediaFormats> =
        moshi.adapter(MediaFormats::class.java, emptySet(), "mediaFormats")

    override fun fromJson(reader: JsonReader): Gif {
        var id: String? = null
        var url: String? = null
        var description: String? = null
        var mediaFormats: MediaFormats? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1 without consuming the name, so both the name and the value
            // are skipped; a repeated known key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                2 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                3 -> mediaFormats = mediaFormatsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mediaFormats", "mediaFormats", reader)
            }
        }
        reader.endObject()
        // A key that never appeared throws here, after the object is fully read; for example
        // {"id":"1","url":"u","description":"d"} fails on mediaFormats.
        return Gif(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            mediaFormats = mediaFormats
                ?: throw Util.missingProperty("mediaFormats", "mediaFormats", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Gif?) {
        // Null input is rejected rather than written as JSON null, so callers that need nullable
        // output must wrap this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("mediaFormats")
        mediaFormatsAdapter.toJson(writer, value.mediaFormats)
        writer.endObject()
    }

    override fun toString(): String = buildString(25) { append("GeneratedJsonAdapter(").append("Gif").append(')') }
}
