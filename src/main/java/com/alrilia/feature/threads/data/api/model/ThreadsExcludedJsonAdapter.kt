/*
 * Converts ThreadsExcluded to and from a JSON object with keys exclude and limit. fromJson reads
 * both keys in any order, skips unknown keys and rejects nulls. It throws if either key is
 * missing. toJson always writes exclude before limit, whatever order the input used.
 */
package com.alrilia.feature.threads.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ThreadsExcludedJsonAdapter(moshi: Moshi) : JsonAdapter<ThreadsExcluded>() {
    /**
     * Index 0 is exclude and 1 is limit, matching the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("exclude", "limit")
    private val excludeAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(
                MutableList::class.java,
                String::class.java
            ),
            emptySet(),
            "exclude"
        )
    /**
     * A primitive int adapter reads through JsonReader.nextInt, which fails on fractional or
     * out-of-range numbers.
     */
    private val limitAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "limit"
        )

    override fun fromJson(reader: JsonReader): ThreadsExcluded {
        var exclude: List<String>? = null
        var limit: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key like "offset" returns -1 and its value is skipped, however deeply
            // nested.
            when (reader.selectName(options)) {
                0 ->
                    exclude = excludeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("exclude", "exclude", reader)
                1 ->
                    limit = limitAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("limit", "limit", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after endObject, so a key can appear anywhere in the object.
        return ThreadsExcluded(
            exclude = exclude ?: throw
                Util.missingProperty("exclude", "exclude", reader),
            limit = limit ?: throw
                Util.missingProperty("limit", "limit", reader)
        )
    }

    /**
     * Throws on a null top-level value instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ThreadsExcluded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " + "values.")
        }
        writer.beginObject()
        writer.name("exclude")
        excludeAdapter.toJson(writer, value.exclude)
        writer.name("limit")
        limitAdapter.toJson(writer, value.limit)
        writer.endObject()
    }

    /**
     * 37 = 21 for "GeneratedJsonAdapter(" + 15 for "ThreadsExcluded" + 1 for ")".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ThreadsExcluded").append(')')
    }
}
