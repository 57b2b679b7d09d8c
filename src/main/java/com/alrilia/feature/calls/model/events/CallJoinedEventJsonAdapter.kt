/*
 * Reads and writes CallJoinedEvent as JSON under its short wire keys. fromJson fills one local per
 * key and throws when a required key holds null or is missing. It then builds the event and
 * applies wId and rid to the workspaceId and requestId inherited from Event. Unlike the other
 * required fields, p may be null or absent, and either way it yields null participants. toJson
 * emits all eight keys in a fixed order.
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

class CallJoinedEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CallJoinedEvent>() {
    /**
     * Positions fix the indices 0 to 7 that the when in fromJson matches, so reordering a name
     * requires renumbering the branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("dcId", "p", "cTy", "s", "sAt", "uId", "wId", "rid")

    /**
     * One instance decodes dcId, sAt, uId and wId; the name passed is the one Moshi uses in lookup
     * errors.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "dcId")

    /**
     * Declared non-null, yet fromJson takes its null result for p without a check.
     */
    private val participantsAdapter: JsonAdapter<List<CallParticipant>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CallParticipant::class.java
            ), emptySet(), "p"
        )

    private val callTypeAdapter: JsonAdapter<CallType> =
        moshi.adapter(CallType::class.java, emptySet(), "cTy")

    private val callStateAdapter: JsonAdapter<CallStatus> =
        moshi.adapter(CallStatus::class.java, emptySet(), "s")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "rid")

    override fun toString(): String = "GeneratedJsonAdapter(CallJoinedEvent)"

    override fun fromJson(reader: JsonReader): CallJoinedEvent {
        var dcId: String? = null
        var participants: List<CallParticipant>? = null
        var callType: CallType? = null
        var callState: CallStatus? = null
        var sentAt: String? = null
        var userId: String? = null
        var wId: String? = null
        var rid: String? = null
        var rid_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName gives -1 for a name outside options, and the name and its whole
                    // value are skipped. The order of branches in the when does not matter.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> dcId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dcId", "dcId", reader)
                // No null check here: a JSON null and a missing p both leave participants null.
                1 -> participants = participantsAdapter.fromJson(reader)
                2 -> callType =
                    callTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cTy", "cTy", reader)
                3 -> callState =
                    callStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("s", "s", reader)
                4 -> sentAt =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sAt", "sAt", reader)
                5 -> userId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uId", "uId", reader)
                // wId must not be JSON null, but it may be left out.
                6 -> wId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                // rid_set records that rid appeared, even if its value was null.
                7 -> {
                    rid = nullableStringAdapter.fromJson(reader)
                    rid_set = true
                }
            }
        }
        reader.endObject()
        return CallJoinedEvent(
            dcId = dcId ?: throw Util.missingProperty("dcId", "dcId", reader),
            participants = participants,
            callType = callType ?: throw Util.missingProperty("cTy", "cTy", reader),
            callState = callState ?: throw Util.missingProperty("s", "s", reader),
            sentAt = sentAt ?: throw Util.missingProperty("sAt", "sAt", reader),
            userId = userId ?: throw Util.missingProperty("uId", "uId", reader)
        ).apply {
            // A missing wId keeps the event's existing workspaceId. A present rid replaces
            // requestId even with null, while a missing rid leaves it untouched.
            workspaceId = wId ?: this.workspaceId
            if (rid_set) {
                this.requestId = rid
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: CallJoinedEvent?) {
        // Null input is rejected, so a nullable slot needs nullSafe() around this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dcId")
        stringAdapter.toJson(writer, value_.dcId)
        writer.name("p")
        participantsAdapter.toJson(writer, value_.participants)
        writer.name("cTy")
        callTypeAdapter.toJson(writer, value_.callType)
        writer.name("s")
        callStateAdapter.toJson(writer, value_.callState)
        writer.name("sAt")
        stringAdapter.toJson(writer, value_.sentAt)
        writer.name("uId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("wId")
        stringAdapter.toJson(writer, value_.workspaceId)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }
}
