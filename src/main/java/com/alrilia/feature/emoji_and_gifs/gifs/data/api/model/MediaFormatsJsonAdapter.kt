/*
 * Reads and writes the MediaFormats JSON object, whose four keys tinyGifPreview, tinyGif,
 * gifPreview and gif each hold a nested object. A single MediaFormat adapter, fetched once from
 * Moshi, decodes and encodes all four values, so any change to MediaFormat's JSON shape affects
 * every slot alike. Keys may come in any order and unknown ones are skipped. The object is built
 * only after all four were seen with non-null values.
 */
package com.alrilia.feature.emoji_and_gifs.gifs.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MediaFormatsJsonAdapter(moshi: Moshi) : JsonAdapter<MediaFormats>() {

    private val options: JsonReader.Options = JsonReader.Options.of("tinyGifPreview", "tinyGif", "gifPreview", "gif")

    /**
     * The field name passed here only labels lookup errors; the same adapter instance serves every
     * key below.
     */
    private val mediaFormatAdapter: JsonAdapter<MediaFormat> = moshi.adapter(MediaFormat::class.java, emptySet(), "tinyGifPreview")

    override fun fromJson(reader: JsonReader): MediaFormats {
        var tinyGifPreview: MediaFormat? = null
        var tinyGif: MediaFormat? = null
        var gifPreview: MediaFormat? = null
        var gif: MediaFormat? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A nested object that fails on its own, for example one that lacks size, throws from
            // inside mediaFormatAdapter, so the whole MediaFormats read fails at that point.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> tinyGifPreview = mediaFormatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tinyGifPreview", "tinyGifPreview", reader)
                1 -> tinyGif = mediaFormatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tinyGif", "tinyGif", reader)
                2 -> gifPreview = mediaFormatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gifPreview", "gifPreview", reader)
                3 -> gif = mediaFormatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gif", "gif", reader)
            }
        }
        reader.endObject()
        // Any of the four keys absent from the input throws here, with the first missing one named
        // in constructor order.
        return MediaFormats(
            tinyGifPreview = tinyGifPreview ?: throw Util.missingProperty("tinyGifPreview", "tinyGifPreview", reader),
            tinyGif = tinyGif ?: throw Util.missingProperty("tinyGif", "tinyGif", reader),
            gifPreview = gifPreview ?: throw Util.missingProperty("gifPreview", "gifPreview", reader),
            gif = gif ?: throw Util.missingProperty("gif", "gif", reader)
        )
    }

    /**
     * Null input throws instead of writing JSON null. Otherwise the four keys are written in
     * options order, each nested object delegated to mediaFormatAdapter.
     */
    override fun toJson(writer: JsonWriter, value: MediaFormats?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tinyGifPreview")
        mediaFormatAdapter.toJson(writer, value.tinyGifPreview)
        writer.name("tinyGif")
        mediaFormatAdapter.toJson(writer, value.tinyGif)
        writer.name("gifPreview")
        mediaFormatAdapter.toJson(writer, value.gifPreview)
        writer.name("gif")
        mediaFormatAdapter.toJson(writer, value.gif)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("MediaFormats").append(')') }
}
