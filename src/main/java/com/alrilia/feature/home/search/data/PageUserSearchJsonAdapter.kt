/*
 * Serializes PageUserSearch, which is one page of WorkspaceUser results plus totalElements and
 * hasMore, to and from a JSON object. The list adapter is built for List<WorkspaceUser>, so Moshi
 * hands each element to whatever adapter it has for WorkspaceUser. The count and the flag use
 * boxed-type adapters, which match their nullable Int? and Boolean? types.
 */
package com.alrilia.feature.home.search.data

import com.alrilia.feature.workspace.WorkspaceUser
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PageUserSearchJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PageUserSearch>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content", "totalElements", "hasMore")
    private val contentAdapter: JsonAdapter<List<WorkspaceUser>> = moshi.adapter(
        Types.newParameterizedType(List::class.java,
            WorkspaceUser::class.java), emptySet(), "content")
    private val totalElementsAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "totalElements")
    private val hasMoreAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "hasMore")

    override fun fromJson(reader: JsonReader): PageUserSearch {
        reader.beginObject()
        var content: List<WorkspaceUser>? = null
        var totalElements: Int? = null
        var hasMore: Boolean? = null
        // Reading stops at the end of the object; unmatched keys go to the -1 branch and never
        // stop the loop.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Without skipValue, the reader would still be on the unknown key's value, and
                    // the next selectName would find a value where it expects a name.
                    reader.skipValue()
                }
                0 -> content = contentAdapter.fromJson(reader)
                1 -> totalElements = totalElementsAdapter.fromJson(reader)
                2 -> hasMore = hasMoreAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return PageUserSearch(
            content = content,
            totalElements = totalElements,
            hasMore = hasMore
        )
    }

    /**
     * A null page is rejected with NullPointerException; callers that may pass null need the
     * nullSafe() wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value: PageUserSearch?) {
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
        // 36 is the exact result length: 21 prefix characters, 14 for PageUserSearch and 1 closing
        // parenthesis.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("PageUserSearch")

            append(')')
        }
    }
}
