/*
 * Reads and writes PageFileSearch as a JSON object with the keys content, totalElements and
 * hasMore. Moshi supplies one adapter per field when this adapter is constructed, and the adapters
 * are reused for every call. fromJson collects values key by key and builds the object at the end,
 * while toJson writes the keys in a fixed order.
 */
package com.alrilia.feature.home.search.data

import com.alrilia.feature.files.api.model.RemoteFile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PageFileSearchJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PageFileSearch>() {
    /**
     * Key order here sets the index that selectName returns: content is 0, totalElements 1 and
     * hasMore 2, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "totalElements", "hasMore")
    private val contentAdapter: JsonAdapter<List<RemoteFile>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            RemoteFile::class.java
        ), emptySet(), "content")
    private val totalElementsAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "totalElements")
    private val hasMoreAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "hasMore")

    override fun fromJson(reader: JsonReader): PageFileSearch {
        reader.beginObject()
        var content: List<RemoteFile>? = null
        var totalElements: Int? = null
        var hasMore: Boolean? = null

        // Keys may arrive in any order, and any key may be absent, which leaves its variable null;
        // a repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the unknown key and skipValue drops
                    // its whole value, nested objects included, so the loop resumes at the next
                    // key.
                    reader.skipValue()
                }
                0 -> content = contentAdapter.fromJson(reader)
                1 -> totalElements = totalElementsAdapter.fromJson(reader)
                2 -> hasMore = hasMoreAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return PageFileSearch(
            content = content,
            totalElements = totalElements,
            hasMore = hasMore
        )
    }

    override fun toJson(writer: JsonWriter, value: PageFileSearch?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.name("totalElements")
        totalElementsAdapter.toJson(writer, value.totalElements)
        writer.name("hasMore")
        hasMoreAdapter.toJson(writer, value.hasMore)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 36 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 14
        // for the type name and 1 for the closing parenthesis.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("PageFileSearch")

            append(')')
        }
    }
}
