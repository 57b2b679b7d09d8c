/*
 * Maps CallMessage to and from a JSON object with keys text and blocks, delegating each value to
 * an adapter fetched once from Moshi. fromJson accepts the keys in any order and skips unknown
 * ones, and builds the object only after the closing brace. toJson always writes both keys, text
 * first.
 */
package com.alrilia.feature.calls.model.data_channel

import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CallMessageJsonAdapter(moshi: Moshi) : JsonAdapter<CallMessage>() {
    private val options = JsonReader.Options.of("text", "blocks")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "text"
    )

    private val nullableListOfBlockAdapter: JsonAdapter<List<Block>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Block::class.java
        ), emptySet(), "blocks"
    )

    override fun fromJson(reader: JsonReader): CallMessage {
        var text: String? = null
        var blocks: List<Block>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for text is rejected at once; a repeated key just overwrites the
                // earlier value.
                0 -> text = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("text", "text", reader)

                1 -> blocks = nullableListOfBlockAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so the name is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing text fails only here, after the whole object has been read; absent blocks stay
        // null.
        return CallMessage(
            text = text ?: throw Util.missingProperty("text", "text", reader),
            blocks = blocks
        )
    }

    override fun toJson(writer: JsonWriter, _value: CallMessage?) {
        if (_value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, _value.text)
        writer.name("blocks")
        nullableListOfBlockAdapter.toJson(writer, _value.blocks)
        writer.endObject()
    }

    /**
     * Capacity 33 is the exact result length: 21 for the prefix, 11 for the name, 1 for the
     * bracket.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CallMessage").append(')')
    }
}
