/*
 * Maps a JSON object with url, duration, preview, dims and size to a MediaFormat and back, and
 * every key is required and non-null. Each value is decoded by a Moshi adapter fetched once in the
 * constructor. A shared String adapter serves url and preview, primitive double and long adapters
 * serve duration and size, and a list-of-String adapter serves dims. Parsing fills nullable locals
 * in any key order and constructs the object only after endObject, so a missing key is reported at
 * the end.
 */
package com.alrilia.feature.emoji_and_gifs.gifs.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class MediaFormatJsonAdapter(moshi: Moshi) : JsonAdapter<MediaFormat>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url", "duration", "preview", "dims", "size")

    /**
     * The field name argument only labels lookup errors; this one String adapter is reused for
     * both url and preview.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * Double::class.javaPrimitiveType asks Moshi for the primitive double adapter. The nullable
     * Double local still lets the code tell an unseen key from a key that was read.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "duration")

    private val listAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "dims")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "size")

    /**
     * For {"url":"a","duration":1.5,"preview":"p","dims":["10","20"],"size":300,"x":0}, the x pair
     * is skipped and the result is MediaFormat(a, 1.5, p, [10, 20], 300).
     */
    override fun fromJson(reader: JsonReader): MediaFormat {
        var url: String? = null
        var duration: Double? = null
        var preview: String? = null
        var dims: List<String>? = null
        var size: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched names return -1 and are not consumed, hence skipName before skipValue; a
            // repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                1 -> duration = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("duration", "duration", reader)
                2 -> preview = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("preview", "preview", reader)
                3 -> dims = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dims", "dims", reader)
                4 -> size = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("size", "size", reader)
            }
        }
        reader.endObject()
        // Checks run in constructor-argument order, so when several keys are missing the error
        // names the first of url, duration, preview, dims and size.
        return MediaFormat(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            preview = preview ?: throw Util.missingProperty("preview", "preview", reader),
            dims = dims ?: throw Util.missingProperty("dims", "dims", reader),
            size = size ?: throw Util.missingProperty("size", "size", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MediaFormat?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same fixed order as the options list, each through the adapter
        // used to read it.
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("duration")
        doubleAdapter.toJson(writer, value.duration)
        writer.name("preview")
        stringAdapter.toJson(writer, value.preview)
        writer.name("dims")
        listAdapter.toJson(writer, value.dims)
        writer.name("size")
        longAdapter.toJson(writer, value.size)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("MediaFormat").append(')') }
}
