/*
 * Reads and writes CallRingingEvent JSON with Moshi, matching keys by their index in a fixed
 * options table. fromJson collects each key into a local, fails on a null required value or a
 * missing required key, builds the event and then sets workspaceId and requestId on it. toJson
 * writes all eight keys in the order the options list them. Unknown keys are skipped, and when a
 * key repeats the last value read wins.
 */
package com.alrilia.feature.calls.model.events

import app.calls.model.CallType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CallRingingEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CallRingingEvent>() {
    /**
     * The position of each name is the number selectName returns, so the when branches in fromJson
     * depend on this order; adding or moving a key means renumbering them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "dcId",
            "p",
            "cTy",
            "uId",
            "sAt",
            "eAt",
            "wId",
            "rid",
        )
    /**
     * Shared by the dcId, uId, sAt and wId keys even though it was obtained with the dcId label.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "dcId",
        )
    /**
     * Asked for as MutableList, which on the JVM is the same java.util.List type as List, so it
     * yields List<CallParticipant>.
     */
    private val participantsAdapter: JsonAdapter<List<CallParticipant>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                CallParticipant::class.java,
            ),
            emptySet(),
            "p",
        )
    private val callTypeAdapter: JsonAdapter<CallType> =
        moshi.adapter(
            CallType::class.java,
            emptySet(),
            "cTy",
        )
    /**
     * The same String adapter typed as nullable, so eAt and rid can hold JSON null without
     * throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "eAt",
        )

    override fun fromJson(reader: JsonReader): CallRingingEvent {
        var dcId: String? = null
        var p: List<CallParticipant>? = null
        var cTy: CallType? = null
        var uId: String? = null
        var sAt: String? = null
        var eAt: String? = null
        reader.beginObject()
        var wId: String? = null
        var rid: String? = null
        // rid_set records that the rid key was seen, separating an explicit null from an absent
        // key, which the rid value alone cannot do.
        var rid_set: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key: both its name and its value are consumed so the reader
                    // stays aligned for the next hasNext call.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present key holding JSON null fails here with unexpectedNull; an absent key
                // instead fails after the loop with missingProperty.
                0 ->
                    dcId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "dcId",
                                "dcId",
                                reader,
                            )
                1 ->
                    p =
                        participantsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "p",
                                "p",
                                reader,
                            )
                2 ->
                    cTy =
                        callTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "cTy",
                                "cTy",
                                reader,
                            )
                3 ->
                    uId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "uId",
                                "uId",
                                reader,
                            )
                4 ->
                    sAt =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sAt",
                                "sAt",
                                reader,
                            )
                5 ->
                    eAt =
                        nullableStringAdapter.fromJson(reader)

                // wId must be a non-null string when present; it is not a constructor argument and
                // is applied to the built event afterwards.
                6 -> wId =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("wId", "wId", reader)

                7 -> {
                    rid =
                        nullableStringAdapter.fromJson(reader)
                    rid_set = true
                }
            }
        }
        reader.endObject()
        // Each required value still null here means its key never appeared. Example: a payload
        // with dcId, p, cTy and uId but no sAt throws missingProperty for sAt, while a missing eAt
        // just becomes null. If wId is absent, workspaceId keeps whatever value the instance
        // already had.
        return CallRingingEvent(
                callId =
                    dcId ?: throw Util.missingProperty(
                        "dcId",
                        "dcId",
                        reader,
                    ),
                participants =
                    p ?: throw Util.missingProperty(
                        "p",
                        "p",
                        reader,
                    ),
                callType =
                    cTy ?: throw Util.missingProperty(
                        "cTy",
                        "cTy",
                        reader,
                    ),
                userId =
                    uId ?: throw Util.missingProperty(
                        "uId",
                        "uId",
                        reader,
                    ),
                startedAt =
                    sAt ?: throw Util.missingProperty(
                        "sAt",
                        "sAt",
                        reader,
                    ),
                endedAt = eAt,
            ).also { event ->
                event.workspaceId = wId ?: event.workspaceId
                // With {"rid": null} requestId is set to null; with no rid key it is left as the
                // instance already had it.
                if (rid_set) event.requestId = rid
            }
    }

    /**
     * Throws rather than writing anything for a null event. Optional values are passed through as
     * they are, so whether a null eAt or rid appears in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: CallRingingEvent?,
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
        writer.name("p")
        participantsAdapter.toJson(
            writer,
            value_.participants,
        )
        writer.name("cTy")
        callTypeAdapter.toJson(
            writer,
            value_.callType,
        )
        writer.name("uId")
        stringAdapter.toJson(
            writer,
            value_.userId,
        )
        writer.name("sAt")
        stringAdapter.toJson(
            writer,
            value_.startedAt,
        )
        writer.name("eAt")
        nullableStringAdapter.toJson(
            writer,
            value_.endedAt,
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
     * 38 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 16 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CallRingingEvent")
            .append(')')
    }
}
