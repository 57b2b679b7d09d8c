/*
 * Reads and writes GifResponse JSON with Moshi: a required gifs array, decoded element by element
 * through the Gif adapter, and an optional cursor string. Unknown keys are skipped. A null or
 * missing gifs throws, while a null or absent cursor both yield null.
 */
package com.alrilia.feature.emoji_and_gifs.gifs.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GifResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GifResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("gifs", "cursor")

    /**
     * Types.newParameterizedType keeps the element type Gif, so Moshi builds a list adapter that
     * hands each element to the Gif adapter.
     */
    private val gifsAdapter: JsonAdapter<List<Gif>> = moshi.adapter(Types.newParameterizedType(List::class.java, Gif::class.java), emptySet(), "gifs")

    private val cursorAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cursor")

    override fun fromJson(reader: JsonReader): GifResponse {
        var gifs: List<Gif>? = null
        var cursor: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> gifs = gifsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gifs", "gifs", reader)
                // No null check here because cursor is nullable, so {"gifs":[]} and
                // {"gifs":[],"cursor":null} both give cursor = null.
                1 -> cursor = cursorAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return GifResponse(
            gifs = gifs ?: throw Util.missingProperty("gifs", "gifs", reader),
            cursor = cursor
        )
    }

    override fun toJson(writer: JsonWriter, value: GifResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gifs")
        gifsAdapter.toJson(writer, value.gifs)
        writer.name("cursor")
        // A null cursor is written through nullValue, which the JsonWriter drops along with the
        // name unless serializeNulls is on.
        cursorAdapter.toJson(writer, value.cursor)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("GifResponse").append(')') }
}
