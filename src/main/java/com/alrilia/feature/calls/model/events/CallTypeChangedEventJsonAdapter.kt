/*
 * Maps CallTypeChangedEvent to and from a JSON object keyed cId, cTy, wId and rid. fromJson
 * collects each value by the index selectName returns and fails if cId or cTy is missing or null.
 * It then builds the event and sets workspaceId and requestId on it. toJson writes the four keys
 * back in the same order.
 */
package com.alrilia.feature.calls.model.events

import app.calls.model.CallType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CallTypeChangedEventJsonAdapter(moshi: Moshi) : JsonAdapter<CallTypeChangedEvent>() {
    /**
     * Indexes 0 to 3 in this list are the branch numbers in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "cId",
            "cTy",
            "wId",
            "rid",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "cId",
        )

    private val callTypeAdapter: JsonAdapter<CallType> =
        moshi.adapter(
            CallType::class.java,
            emptySet(),
            "cTy",
        )

    /**
     * Used only for rid, the one key whose null value is kept.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "rid",
        )

    /**
     * Only cId and cTy are required, while wId and rid may be left out.
     */
    override fun fromJson(reader: JsonReader): CallTypeChangedEvent {
        var callId: String? = null
        var callType: CallType? = null
        var workspaceId: String? = null
        var requestId: String? = null
        // Tells an absent rid apart from rid sent as null, since both leave the local requestId
        // null.
        var requestIdProduced = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    callId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("cId", "cId", reader)

                1 ->
                    callType =
                        callTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("cTy", "cTy", reader)

                // A present but null wId throws, even though wId may be left out entirely.
                2 ->
                    workspaceId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("wId", "wId", reader)

                3 -> {
                    requestId =
                        nullableStringAdapter.fromJson(reader)
                    requestIdProduced = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consuming the unknown value lets the loop resume at the next key.
                    reader.skipValue()
                }
            }
        }
        // endObject comes first so that missing keys are judged only after every key has been
        // read.
        reader.endObject()
        if (callId == null) throw Util.missingProperty("cId", "cId", reader)
        if (callType == null) throw Util.missingProperty("cTy", "cTy", reader)

        return CallTypeChangedEvent(
            callId = callId,
            callType = callType,
        ).also {
            // Example: an object with only cId and cTy sets neither wId nor rid, so both
            // properties keep the event's defaults.
            it.workspaceId = workspaceId ?: it.workspaceId
            if (requestIdProduced) {
                it.requestId = requestId
            }
        }
    }

    /**
     * Always writes all four keys, with rid going through the nullable adapter.
     */
    override fun toJson(
        writer: JsonWriter,
        value: CallTypeChangedEvent?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cId")
        stringAdapter.toJson(writer, value.callId)
        writer.name("cTy")
        callTypeAdapter.toJson(writer, value.callType)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CallTypeChangedEvent)"
}
