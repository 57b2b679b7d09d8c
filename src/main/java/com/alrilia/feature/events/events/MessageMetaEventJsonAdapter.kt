/*
 * Converts MessageMetaEvent to and from JSON using only the "cm" key and hands its content to
 * Moshi's adapter for CallMetaEvent. A missing "cm" yields an event with null callMeta, and other
 * keys are skipped.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MessageMetaEventJsonAdapter(moshi: Moshi) : JsonAdapter<MessageMetaEvent>() {
    private val options: Options =
        Options.of("cm")
    private val messageMetaEventAdapter: JsonAdapter<CallMetaEvent?> =
        moshi.adapter(CallMetaEvent::class.java, emptySet(), "cm")

    override fun fromJson(reader: JsonReader): MessageMetaEvent {
        var cm: CallMetaEvent? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Whatever the delegate returns, null included, is kept; a repeated "cm" key
                // overwrites the earlier value.
                0 -> cm = messageMetaEventAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MessageMetaEvent(cm)
    }

    override fun toJson(writer: JsonWriter, value: MessageMetaEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cm")
        messageMetaEventAdapter.toJson(writer, value.callMeta)
        writer.endObject()
    }

    /**
     * 38 is the text length: 21 for the prefix, 16 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(MessageMetaEvent)") }
}
