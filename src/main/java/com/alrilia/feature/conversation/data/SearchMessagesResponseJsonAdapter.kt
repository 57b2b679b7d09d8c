/*
 * Converts SearchMessagesResponse to and from a JSON object holding a message list and an integer
 * total. fromJson reads the keys in any order, skips unknown ones and rejects an explicit null for
 * either property. After the object closes, it throws if either key never appeared. Each list
 * element goes through whatever adapter the Moshi instance provides for Message. toJson writes
 * content first, then totalElements.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchMessagesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchMessagesResponse>() {

    /**
     * Index 0 is content and index 1 is totalElements, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "totalElements")

    /**
     * The element adapter is resolved from the Moshi instance when this adapter is constructed,
     * not on each read.
     */
    private val messageListAdapter: JsonAdapter<List<Message>> = moshi.adapter(Types.newParameterizedType(List::class.java, Message::class.java), emptySet(), "content")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "totalElements")

    override fun fromJson(reader: JsonReader): SearchMessagesResponse {
        reader.beginObject()
        var content: List<Message>? = null
        var totalElements: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A null list throws here. An empty array is accepted and yields an empty list.
                0 -> content = messageListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)

                // The primitive int adapter returns no null for a number, so this throw covers a
                // literal JSON null.
                1 -> totalElements = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("totalElements", "totalElements", reader)
            }
        }
        reader.endObject()
        // Missing checks happen only here, after endObject, so duplicate keys keep their last
        // value.
        return SearchMessagesResponse(
            content = content ?: throw Util.missingProperty("content", "content", reader),
            totalElements = totalElements ?: throw Util.missingProperty("totalElements", "totalElements", reader),
        )
    }

    /**
     * A null response throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SearchMessagesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        messageListAdapter.toJson(writer, value_.content)
        writer.name("totalElements")
        intAdapter.toJson(writer, value_.totalElements)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SearchMessagesResponse").append(')')
    }
}
