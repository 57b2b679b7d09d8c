/*
 * Reads and writes CallSdpUpdatedEvent JSON with Moshi, mapping each key to its position in
 * options. fromJson gathers values into locals, throws for a null required value during the loop
 * or a missing required key afterwards, builds the event and then sets workspaceId and requestId
 * on it. toJson emits the seven keys in options order.
 */
package com.alrilia.feature.calls.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CallSdpUpdatedEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CallSdpUpdatedEvent>() {
    /**
     * selectName returns the index into this list, so the branch numbers in fromJson must follow
     * this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "dcId",
            "sAt",
            "sdp",
            "s",
            "p",
            "wId",
            "rid",
        )
    /**
     * Used for dcId, sAt, s and wId, all of which reject JSON null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "dcId",
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "sdp",
        )
    private val participantsAdapter: JsonAdapter<List<CallParticipant>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                CallParticipant::class.java,
            ),
            emptySet(),
            "p",
        )

    override fun fromJson(reader: JsonReader): CallSdpUpdatedEvent {
        var dcId: String? = null
        var sAt: String? = null
        var sdp: String? = null
        var s: String? = null
        var p: List<CallParticipant>? = null
        var wId: String? = null
        var rid: String? = null
        // Marks that rid appeared, so an explicit null can be told apart from an absent key.
        var rid_set: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed whole so the reader stays positioned for the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    dcId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "dcId",
                                "dcId",
                                reader,
                            )
                1 ->
                    sAt =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sAt",
                                "sAt",
                                reader,
                            )
                // sdp may be null or absent; neither raises an error.
                2 ->
                    sdp =
                        nullableStringAdapter.fromJson(reader)
                3 ->
                    s =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "s",
                                "s",
                                reader,
                            )
                4 ->
                    p =
                        participantsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "p",
                                "p",
                                reader,
                            )
                // wId rejects null when present; when absent the event keeps its existing
                // workspaceId.
                5 -> wId =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("wId", "wId", reader)

                // If rid repeats, the last value wins and rid_set stays true.
                6 -> {
                    rid =
                        nullableStringAdapter.fromJson(reader)
                    rid_set = true
                }
            }
        }
        reader.endObject()
        // Required values still null here were never present. Example: a payload lacking s throws
        // missingProperty for s even if every other key is present.
        return CallSdpUpdatedEvent(
                callId =
                    dcId ?: throw Util.missingProperty(
                        "dcId",
                        "dcId",
                        reader,
                    ),
                startedAt =
                    sAt ?: throw Util.missingProperty(
                        "sAt",
                        "sAt",
                        reader,
                    ),
                sessionDescription = sdp,
                sender =
                    s ?: throw Util.missingProperty(
                        "s",
                        "s",
                        reader,
                    ),
                participants =
                    p ?: throw Util.missingProperty(
                        "p",
                        "p",
                        reader,
                    ),
            ).also { event ->
                event.workspaceId = wId ?: event.workspaceId
                // Only a seen rid key overwrites requestId, even with null; without it requestId
                // is left unchanged.
                if (rid_set) event.requestId = rid
            }
    }

    /**
     * A null event throws instead of being written. Null sdp and rid go to the nullable adapter,
     * and whether they appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: CallSdpUpdatedEvent?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("dcId")
        stringAdapter.toJson(
            writer,
            value_.callId,
        )
        writer.name("sAt")
        stringAdapter.toJson(
            writer,
            value_.startedAt,
        )
        writer.name("sdp")
        nullableStringAdapter.toJson(
            writer,
            value_.sessionDescription,
        )
        writer.name("s")
        stringAdapter.toJson(
            writer,
            value_.sender,
        )
        writer.name("p")
        participantsAdapter.toJson(
            writer,
            value_.participants,
        )
        writer.name("wId")
        stringAdapter.toJson(
            writer,
            value_.workspaceId,
        )
        writer.name("rid")
        nullableStringAdapter.toJson(
            writer,
            value_.requestId,
        )
        writer.endObject()
    }

    /**
     * 41 is the result length: 21 for the prefix, 19 for CallSdpUpdatedEvent and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CallSdpUpdatedEvent")
            .append(')')
    }
}
