/*
 * Maps PageMessageSearch to and from JSON using the same three keys as the file and user page
 * adapters. Moshi supplies one adapter per field when the object is built. fromJson gathers
 * whichever known keys appear, in any order, and toJson emits content, totalElements and hasMore
 * in that order.
 */
package com.alrilia.feature.home.search.data

import com.alrilia.feature.conversation.data.Message
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PageMessageSearchJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PageMessageSearch>() {
    /**
     * Positions matter: selectName returns 0 for content, 1 for totalElements, 2 for hasMore and
     * -1 for anything else, so reordering these names needs matching changes in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "totalElements", "hasMore")
    private val contentAdapter: JsonAdapter<List<Message>> = moshi.adapter(
        Types.newParameterizedType(List::class.java,
            Message::class.java
        ), emptySet(), "content")
    private val totalElementsAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "totalElements")
    private val hasMoreAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "hasMore")

    override fun fromJson(reader: JsonReader): PageMessageSearch {
        reader.beginObject()
        var content: List<Message>? = null
        var totalElements: Int? = null
        var hasMore: Boolean? = null
        // A key that never appears leaves its variable null, and a key seen twice keeps its later
        // value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> content = contentAdapter.fromJson(reader)
                1 -> totalElements = totalElementsAdapter.fromJson(reader)
                2 -> hasMore = hasMoreAdapter.fromJson(reader)
            }
        }
        // endObject consumes the closing brace, so a caller reading an enclosing document
        // continues after this page.
        reader.endObject()
        return PageMessageSearch(
            content = content,
            totalElements = totalElements,
            hasMore = hasMore
        )
    }

    override fun toJson(writer: JsonWriter, value: PageMessageSearch?) {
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
        // Capacity 39 matches the text exactly: 21 characters of prefix, 17 for the type name and
        // 1 for the parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("PageMessageSearch")

            append(')')
        }
    }
}
