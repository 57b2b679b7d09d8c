/*
 * Converts Threads to and from a JSON object holding a threads array and a hasMore boolean. Each
 * array element goes through the adapter Moshi resolves for Thread, which for this @JsonClass type
 * is ThreadJsonAdapter. An element error there aborts the whole read. Both keys are required and
 * non-null, and unknown keys are skipped.
 */
package com.alrilia.feature.threads.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ThreadsJsonAdapter(moshi: Moshi) : JsonAdapter<Threads>() {
    /**
     * Index 0 selects threads, 1 selects hasMore.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("threads", "hasMore")

    /**
     * An empty array is valid and yields an empty list, unlike a missing or null key.
     */
    private val threadsAdapter: JsonAdapter<List<Thread>> =
        moshi.adapter<List<Thread>>(
            Types.newParameterizedType(
                MutableList::class.java,
                Thread::class.java
            ),
            emptySet(),
            "threads"
        )
    /**
     * Boolean only: a string "true" or a number is rejected by the reader.
     */
    private val hasMoreAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "hasMore"
        )

    override fun fromJson(reader: JsonReader): Threads {
        var threads: List<Thread>? = null
        var hasMore: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order; each branch fills one local, later duplicates
            // overwrite.
            when (reader.selectName(options)) {
                0 ->
                    threads = threadsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("threads", "threads", reader)
                1 ->
                    hasMore = hasMoreAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hasMore", "hasMore", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported only now, with the reader's current path.
        return Threads(
            threads = threads ?: throw
                Util.missingProperty("threads", "threads", reader),
            hasMore = hasMore ?: throw
                Util.missingProperty("hasMore", "hasMore", reader)
        )
    }

    /**
     * Writes threads first, then hasMore, delegating each element to the Thread adapter.
     */
    override fun toJson(writer: JsonWriter, value: Threads?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " + "values.")
        }
        writer.beginObject()
        writer.name("threads")
        threadsAdapter.toJson(writer, value.threads)
        writer.name("hasMore")
        hasMoreAdapter.toJson(writer, value.hasMore)
        writer.endObject()
    }

    /**
     * 29 = 21 for "GeneratedJsonAdapter(" + 7 for "Threads" + 1 for ")".
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Threads").append(')')
    }
}
