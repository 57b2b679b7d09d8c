/*
 * Converts TypingMessage to and from a JSON object holding the keys "cId" and "u", both required
 * and non-null. The String and List<String> adapters are obtained from Moshi once, at
 * construction, and reused for every read and write. Reading walks the object's keys and
 * dispatches each one by its index in options, while writing emits both keys in a fixed order.
 */
package com.alrilia.feature.typing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TypingMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TypingMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cId", "u")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cId")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "u")

    override fun fromJson(reader: JsonReader): TypingMessage {
        var channelId: String? = null
        var userIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "cId", 1 for "u" and -1 for any other key, whose name and
            // value are then skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here, and a repeated key keeps its last value.
                0 -> channelId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cId", "cId", reader)
                1 -> userIds = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("u", "u", reader)
            }
        }
        reader.endObject()
        // A key absent from the object leaves its variable null and throws missingProperty.
        return TypingMessage(
                cId = channelId ?: throw Util.missingProperty(
                    "cId",
                    "cId", reader
                ),
                u = userIds ?: throw Util.missingProperty("u", "u", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: TypingMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cId")
        stringAdapter.toJson(writer, value_.cId)
        writer.name("u")
        listOfStringAdapter.toJson(writer, value_.u)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 35) {
        append("GeneratedJsonAdapter(").append("TypingMessage").append(')')
    }
}
