/*
 * Converts ScheduledMessageProcessedEvent to and from a JSON object with keys "smId", "ty", "wId"
 * and "rid", skipping unknown keys. fromJson builds the event from the two required strings and
 * then sets workspaceId and requestId only when their keys were read. toJson writes the four keys
 * in that same order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScheduledMessageProcessedEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduledMessageProcessedEvent>() {

    /**
     * fromJson's when branches use these positions: "smId" is 0 and "rid" is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("smId", "ty", "wId", "rid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "smId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "rid")
    override fun fromJson(reader: JsonReader): ScheduledMessageProcessedEvent {
        var messageId: String? = null
        var type: String? = null
        var workspaceId: String? = null
        var requestId: String? = null
        var requestIdSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smId", "smId", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ty", "ty", reader)
                // "wId" may be absent but not null: a null value throws here, while an absent key
                // leaves the event's workspaceId unchanged.
                2 -> workspaceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                3 -> {
                    requestId = nullableStringAdapter.fromJson(reader)
                    requestIdSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The missing-property checks run as the arguments are evaluated, so a missing "smId" is
        // reported before a missing "ty".
        val event = ScheduledMessageProcessedEvent(
            messageId ?: throw Util.missingProperty("smId", "smId", reader),
            type ?: throw Util.missingProperty("ty", "ty", reader),
        ).also {
            it.workspaceId = workspaceId ?: it.workspaceId
        }

        // "rid": null clears requestId, while an absent "rid" leaves it untouched.
        if (requestIdSet) {
            event.requestId = requestId
        }

        return event
    }

    override fun toJson(writer: JsonWriter, value: ScheduledMessageProcessedEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("smId")
        stringAdapter.toJson(writer, value.smId)
        writer.name("ty")
        stringAdapter.toJson(writer, value.ty)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    /**
     * 52 is 21 for "GeneratedJsonAdapter(", 30 for the class name and 1 for ")".
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(")
        append("ScheduledMessageProcessedEvent")
        append(')')
    }
}
