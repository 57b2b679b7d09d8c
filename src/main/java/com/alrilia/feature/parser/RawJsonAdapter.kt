/*
 * Moves JSON values through as text: reading captures the next value unparsed as a UTF-8 string,
 * and writing emits a string's bytes into the output as JSON.
 */
package com.alrilia.feature.parser

import java.io.ByteArrayInputStream

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import okio.buffer
import okio.source

class RawJsonAdapter : JsonAdapter<String>() {
    @FromJson
    override fun fromJson(reader: JsonReader): String? {
        return try {
            // nextSource consumes the whole next value, so an object comes back as its full text,
            // e.g. {"a":1}.
            val source = reader.nextSource()
            source.readString(Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: String?) {
        try {
            if (value == null) {
                // The cast selects the String overload of value, writing a JSON null.
                writer.value(null as String?)
                return
            }

            // Writes the string as raw JSON instead of quoting it
            writer.value(ByteArrayInputStream(value.toByteArray(Charsets.UTF_8)).source().buffer())
        } catch (e: Exception) {
        }
    }
}
