/*
 * Decodes and encodes CallRejectedEvent JSON. fromJson walks the object key by key, skips unknown
 * keys and stores each known value in a local. After endObject it throws for any missing required
 * key, then builds the event and applies wId and rid to the workspaceId and requestId inherited
 * from Event. Here p is required and must not be null, while eAt is optional. toJson writes all
 * nine keys back in the order of options.
 */
package com.alrilia.feature.calls.model.events

import app.calls.model.CallStatus
import app.calls.model.CallType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CallRejectedEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CallRejectedEvent>() {
    /**
     * Indices 0 to 8 from selectName follow this order and pick the when branch, so the keys must
     * stay aligned with the branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("dcId", "p", "s", "uId", "sAt", "eAt", "cTy", "wId", "rid")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "dcId")

    private val participantsAdapter: JsonAdapter<List<CallParticipant>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CallParticipant::class.java
            ), emptySet(), "p"
        )

    private val callStateAdapter: JsonAdapter<CallStatus> =
        moshi.adapter(CallStatus::class.java, emptySet(), "s")

    /**
     * Shared by eAt and rid, the two fields that accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "eAt")

    private val callTypeAdapter: JsonAdapter<CallType> =
        moshi.adapter(CallType::class.java, emptySet(), "cTy")

    override fun toString(): String = "GeneratedJsonAdapter(CallRejectedEvent)"

    override fun fromJson(reader: JsonReader): CallRejectedEvent {
        var dcId: String? = null
        var participants: List<CallParticipant>? = null
        var callState: CallStatus? = null
        var userId: String? = null
        var sentAt: String? = null
        var endedAt: String? = null
        var callType: CallType? = null
        var wId: String? = null
        var rid: String? = null
        var rid_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A name not in options yields -1, and skipping both the name and its value
                    // keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> dcId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dcId", "dcId", reader)
                // Unlike in CallJoinedEvent, a null p is an error here, and an absent p fails
                // after endObject.
                1 -> participants = participantsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("p", "p", reader)
                2 -> callState =
                    callStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("s", "s", reader)
                3 -> userId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uId", "uId", reader)
                4 -> sentAt =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sAt", "sAt", reader)
                // endedAt has no default to preserve, so absent and null both give null and no
                // flag is kept.
                5 -> endedAt = nullableStringAdapter.fromJson(reader)
                6 -> callType =
                    callTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cTy", "cTy", reader)
                7 -> wId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                // rid_set separates an explicit rid null, which clears requestId, from an absent
                // rid, which leaves it alone.
                8 -> {
                    rid = nullableStringAdapter.fromJson(reader)
                    rid_set = true
                }
            }
        }
        reader.endObject()
        // The required checks run in argument order, so the first missing key among dcId, p, s,
        // uId, sAt and cTy is the one reported.
        return CallRejectedEvent(
            dcId = dcId ?: throw Util.missingProperty("dcId", "dcId", reader),
            participants = participants ?: throw Util.missingProperty("p", "p", reader),
            callState = callState ?: throw Util.missingProperty("s", "s", reader),
            userId = userId ?: throw Util.missingProperty("uId", "uId", reader),
            sentAt = sentAt ?: throw Util.missingProperty("sAt", "sAt", reader),
            endedAt = endedAt,
            callType = callType ?: throw Util.missingProperty("cTy", "cTy", reader)
        ).apply {
            // Example: a payload without wId keeps the existing workspaceId, while one with wId
            // set to null has already thrown in the loop.
            workspaceId = wId ?: this.workspaceId
            if (rid_set) {
                this.requestId = rid
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: CallRejectedEvent?) {
        // Throws for null input, so callers that need null support wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dcId")
        stringAdapter.toJson(writer, value_.dcId)
        writer.name("p")
        participantsAdapter.toJson(writer, value_.participants)
        writer.name("s")
        callStateAdapter.toJson(writer, value_.callState)
        writer.name("uId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("sAt")
        stringAdapter.toJson(writer, value_.sentAt)
        writer.name("eAt")
        nullableStringAdapter.toJson(writer, value_.endedAt)
        writer.name("cTy")
        callTypeAdapter.toJson(writer, value_.callType)
        writer.name("wId")
        stringAdapter.toJson(writer, value_.workspaceId)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }
}
