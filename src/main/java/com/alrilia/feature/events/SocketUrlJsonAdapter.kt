/*
 * Converts SocketUrl to and from a JSON object whose only required field is "url".
 */
package com.alrilia.feature.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SocketUrlJsonAdapter(moshi: Moshi) : JsonAdapter<SocketUrl>() {
    private val options = JsonReader.Options.of("url")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "url")

    /**
     * Keys other than "url" are skipped; a null "url" fails at once with unexpectedNull, and a
     * missing one fails with missingProperty once the object is closed.
     */
    override fun fromJson(reader: JsonReader): SocketUrl {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
            }
        }
        reader.endObject()
        return SocketUrl(
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SocketUrl?) {
        // Writing a null SocketUrl throws instead of emitting JSON null; wrapping the adapter with
        // nullSafe() allows null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * 31 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(SocketUrl)") }
}
