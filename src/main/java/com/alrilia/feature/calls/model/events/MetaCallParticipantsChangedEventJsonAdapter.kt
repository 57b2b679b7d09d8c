/*
 * Converts MetaCallParticipantsChangedEvent to and from JSON with the keys "clId", "p", "wId" and
 * "rid". fromJson gathers values in any order and builds the event from the required channel id
 * and participant list. It then applies the optional workspace id and request id to the built
 * object. toJson writes all four keys in a fixed order. Each list element goes through the adapter
 * moshi provides for MetaCallParticipant.
 */
package com.alrilia.feature.calls.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MetaCallParticipantsChangedEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaCallParticipantsChangedEvent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("clId", "p", "wId", "rid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "clId")

    /**
     * Asks moshi for a parameterized list type, so the collection adapter it returns hands each
     * array element to the MetaCallParticipant adapter.
     */
    private val participantsAdapter: JsonAdapter<List<MetaCallParticipant>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, MetaCallParticipant::class.java), emptySet(), "p")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "rid")

    override fun fromJson(reader: JsonReader): MetaCallParticipantsChangedEvent {
        var clId: String? = null
        var p: List<MetaCallParticipant>? = null
        var wId: String? = null
        var rid: String? = null
        // Records whether "rid" appeared at all. An explicit null then clears requestId, while an
        // absent key leaves it as it was.
        var rid_specified: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    clId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clId", "clId", reader)
                }

                1 -> {
                    // A null list is rejected, but an empty array [] is accepted and yields an
                    // event with no participants.
                    p = participantsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("p", "p", reader)
                }

                2 -> {
                    wId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                }

                3 -> {
                    rid = nullableStringAdapter.fromJson(reader)
                    rid_specified = true
                }

                -1 -> {
                    // Unknown keys are consumed together with their values, so a nested object
                    // does not throw off the read loop.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "clId" or "p" fails here with a JsonDataException, after the whole object has
        // been read.
        return MetaCallParticipantsChangedEvent(
                channelId = clId ?: throw Util.missingProperty("clId", "clId", reader),
                participants = p ?: throw Util.missingProperty("p", "p", reader),
        ).apply {
            // When "wId" is absent, the workspaceId the event already holds is kept.
            this.workspaceId = wId ?: this.workspaceId
            if (rid_specified) {
                this.requestId = rid
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: MetaCallParticipantsChangedEvent?) {
        // A null event is refused; use nullSafe() to write nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("p")
        participantsAdapter.toJson(writer, value.participants)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MetaCallParticipantsChangedEvent)"
}
