/*
 * Converts between CallStartedEvent and a JSON object with short keys. fromJson makes one pass
 * over the object. It matches each key to its index in the options table, keeps each value in a
 * local, checks the required keys, and then builds the event. After that it copies the workspace
 * and request ids onto the event as properties. toJson writes every known key back in a fixed
 * order through the same child adapters. The child adapters are looked up once from the Moshi
 * instance when the adapter is built, then reused for every read and write.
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

/**
 * All parsing state lives in locals of fromJson and every field here is a val, so repeated reads
 * through one instance do not affect each other.
 */
class CallStartedEventJsonAdapter(moshi: Moshi) : JsonAdapter<CallStartedEvent>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson are
     * numbered by it: 0 is dcId and 13 is rid. Inserting or reordering a key here without
     * renumbering those branches would send values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "dcId",
            "p",
            "u",
            "s",
            "sAt",
            "eAt",
            "cTy",
            "cN",
            "wun",
            "wua",
            "cId",
            "pc",
            "wId",
            "rid",
        )

    /**
     * One String adapter serves every non-null string key in both directions, and the trailing
     * name only labels lookup errors. A null it returns is turned into an error by fromJson, not
     * by the adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "dcId",
        )

    /**
     * The p list is stored without a null check, so a missing or null p leaves participants null
     * in the built event.
     */
    private val participantsAdapter: JsonAdapter<List<CallParticipant>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CallParticipant::class.java,
            ),
            emptySet(),
            "p",
        )

    /**
     * The u list is handled like p: it is optional and may end up null.
     */
    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "u",
        )

    private val stateAdapter: JsonAdapter<CallStatus> =
        moshi.adapter(
            CallStatus::class.java,
            emptySet(),
            "s",
        )

    /**
     * Same String type as stringAdapter, but typed as nullable, so null values for eAt and rid are
     * kept rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "eAt",
        )

    private val callTypeAdapter: JsonAdapter<CallType> =
        moshi.adapter(
            CallType::class.java,
            emptySet(),
            "cTy",
        )

    /**
     * Returns the event or throws. A JSON null on a non-null key throws at once, and a missing
     * required key (dcId, s, sAt, cTy, cN, wun, wua, cId or pc) throws once the object has been
     * read. p, u, eAt, wId and rid may be left out.
     */
    override fun fromJson(reader: JsonReader): CallStartedEvent {
        // Every local starts as null so the checks after endObject can tell an absent key from a
        // present one, and if a key repeats, the last value read wins.
        var dcId: String? = null
        var participants: List<CallParticipant>? = null
        var userIds: List<String>? = null
        var state: CallStatus? = null
        var startedAt: String? = null
        var endedAt: String? = null
        var callType: CallType? = null
        var callName: String? = null
        var workspaceUserName: String? = null
        var workspaceUserAvatar: String? = null
        var conversationId: String? = null
        var participantCount: String? = null
        var workspaceId: String? = null
        var requestId: String? = null
        // requestId is null both when rid is absent and when it is sent as null, so this flag
        // keeps the two cases apart.
        var requestIdProduced = false

        reader.beginObject()
        // selectName yields the key's index in options, or -1 for a name not in the table.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    dcId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dcId", "dcId", reader)

                // No null check here, unlike the required keys.
                1 -> participants = participantsAdapter.fromJson(reader)
                2 -> userIds = stringListAdapter.fromJson(reader)
                3 ->
                    state =
                        stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("s", "s", reader)

                // sAt is kept as raw text, and no date parsing happens in this adapter.
                4 ->
                    startedAt =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sAt", "sAt", reader)

                5 -> endedAt = nullableStringAdapter.fromJson(reader)
                6 ->
                    callType =
                        callTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cTy", "cTy", reader)

                7 ->
                    callName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cN", "cN", reader)

                8 ->
                    workspaceUserName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wun", "wun", reader)

                9 ->
                    workspaceUserAvatar =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wua", "wua", reader)

                10 ->
                    conversationId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cId", "cId", reader)

                // pc is read as text, not as a number, and stays a string on the event.
                11 ->
                    participantCount =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pc", "pc", reader)

                // wId is optional, but if it is present with a null value it still throws.
                12 ->
                    workspaceId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)

                // Marks rid as seen so that even a null value is later written onto the event.
                13 -> {
                    requestId = nullableStringAdapter.fromJson(reader)
                    requestIdProduced = true
                }

                -1 -> {
                    // After selectName returns -1 the name is still pending, so both the name and
                    // its value must be consumed, or the next loop pass would misread the stream.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required checks come after endObject, so a missing key is reported only once the
        // closing brace has been read.
        reader.endObject()
        // Example: an object with dcId, s, sAt, cTy and no cN passes the first four checks and
        // throws at the cN check with a missing-property error.
        if (dcId == null) throw Util.missingProperty("dcId", "dcId", reader)
        if (state == null) throw Util.missingProperty("s", "s", reader)
        if (startedAt == null) throw Util.missingProperty("sAt", "sAt", reader)
        if (callType == null) throw Util.missingProperty("cTy", "cTy", reader)
        if (callName == null) throw Util.missingProperty("cN", "cN", reader)
        if (workspaceUserName == null) throw Util.missingProperty("wun", "wun", reader)
        if (workspaceUserAvatar == null) throw Util.missingProperty("wua", "wua", reader)
        if (conversationId == null) throw Util.missingProperty("cId", "cId", reader)
        if (participantCount == null) throw Util.missingProperty("pc", "pc", reader)

        // dcId maps to callId and s maps to status. workspaceId and requestId are not constructor
        // parameters, so they are set on the result afterwards.
        return CallStartedEvent(
            callId = dcId,
            participants = participants,
            userIds = userIds,
            status = state,
            startedAt = startedAt,
            endedAt = endedAt,
            callType = callType,
            callName = callName,
            workspaceUserName = workspaceUserName,
            workspaceUserAvatar = workspaceUserAvatar,
            conversationId = conversationId,
            participantCount = participantCount,
        ).also {
            // With no wId the local is null, so the event keeps whatever workspaceId it already
            // had.
            it.workspaceId = workspaceId ?: it.workspaceId
            // A body with "rid":null sets requestId to null, while a body with no rid key leaves
            // the event's default in place.
            if (requestIdProduced) {
                it.requestId = requestId
            }
        }
    }

    /**
     * Writes all fourteen keys, including the optional ones, in the same order as options.
     */
    override fun toJson(
        writer: JsonWriter,
        value: CallStartedEvent?,
    ) {
        // A null event is rejected rather than written as JSON null, and callers that need null
        // output wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dcId")
        stringAdapter.toJson(writer, value.callId)
        writer.name("p")
        // The list adapters are called even when the list is null.
        participantsAdapter.toJson(writer, value.participants)
        writer.name("u")
        stringListAdapter.toJson(writer, value.userIds)
        writer.name("s")
        stateAdapter.toJson(writer, value.status)
        writer.name("sAt")
        stringAdapter.toJson(writer, value.startedAt)
        writer.name("eAt")
        // eAt and rid go through the nullable adapter because those values may be null on the
        // event.
        nullableStringAdapter.toJson(writer, value.endedAt)
        writer.name("cTy")
        callTypeAdapter.toJson(writer, value.callType)
        writer.name("cN")
        stringAdapter.toJson(writer, value.callName)
        writer.name("wun")
        stringAdapter.toJson(writer, value.workspaceUserName)
        writer.name("wua")
        stringAdapter.toJson(writer, value.workspaceUserAvatar)
        writer.name("cId")
        stringAdapter.toJson(writer, value.conversationId)
        writer.name("pc")
        stringAdapter.toJson(writer, value.participantCount)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    /**
     * Gives the adapter a readable name in logs and error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(CallStartedEvent)"
}
