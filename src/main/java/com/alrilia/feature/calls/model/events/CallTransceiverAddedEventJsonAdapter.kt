/*
 * Reads and writes CallTransceiverAddedEvent as a JSON object with the keys dcId, a, v, ss, uId,
 * wId and rid. fromJson matches each key by its index in options and keeps its value in a local.
 * It then requires dcId, a, v and uId, builds the event, and copies wId and rid onto it as
 * properties. toJson writes all seven keys back in the same order.
 */
package com.alrilia.feature.calls.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CallTransceiverAddedEventJsonAdapter(moshi: Moshi) : JsonAdapter<CallTransceiverAddedEvent>() {
    /**
     * The branch numbers in fromJson are positions in this list, from 0 for dcId to 6 for rid.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "dcId",
            "a",
            "v",
            "ss",
            "uId",
            "wId",
            "rid",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "dcId",
        )

    /**
     * Used for ss and rid, the only keys whose null values are kept rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "ss",
        )

    /**
     * Throws when a non-null key holds JSON null or when dcId, a, v or uId is absent. ss, wId and
     * rid are optional.
     */
    override fun fromJson(reader: JsonReader): CallTransceiverAddedEvent {
        var dcId: String? = null
        var audioStatus: String? = null
        var videoStatus: String? = null
        var screenShareStatus: String? = null
        var userId: String? = null
        var workspaceId: String? = null
        var requestId: String? = null
        // Becomes true as soon as rid appears, even with a null value, so an explicit null can
        // replace the event's default requestId.
        var requestIdProduced = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    dcId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("dcId", "dcId", reader)

                1 ->
                    audioStatus =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("a", "a", reader)

                2 ->
                    videoStatus =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("v", "v", reader)

                // ss may be null or missing, and both give a null screenShareStatus.
                3 -> screenShareStatus = nullableStringAdapter.fromJson(reader)
                4 ->
                    userId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("uId", "uId", reader)

                // wId may be missing, but a present null is an error.
                5 ->
                    workspaceId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("wId", "wId", reader)

                6 -> {
                    requestId =
                        nullableStringAdapter.fromJson(reader)
                    requestIdProduced = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required keys are checked only after the closing brace has been consumed.
        reader.endObject()
        if (dcId == null) throw Util.missingProperty("dcId", "dcId", reader)
        if (audioStatus == null) throw Util.missingProperty("a", "a", reader)
        if (videoStatus == null) throw Util.missingProperty("v", "v", reader)
        if (userId == null) throw Util.missingProperty("uId", "uId", reader)

        return CallTransceiverAddedEvent(
            dcId = dcId,
            audioStatus = audioStatus,
            videoStatus = videoStatus,
            screenShareStatus = screenShareStatus,
            userId = userId,
        ).also {
            // If wId was absent, the event keeps its own default workspaceId.
            it.workspaceId = workspaceId ?: it.workspaceId
            if (requestIdProduced) {
                it.requestId = requestId
            }
        }
    }

    /**
     * Writes ss and rid through the nullable adapter and every other key through the String
     * adapter, in options order.
     */
    override fun toJson(
        writer: JsonWriter,
        value: CallTransceiverAddedEvent?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dcId")
        stringAdapter.toJson(writer, value.dcId)
        writer.name("a")
        stringAdapter.toJson(writer, value.audioStatus)
        writer.name("v")
        stringAdapter.toJson(writer, value.videoStatus)
        writer.name("ss")
        nullableStringAdapter.toJson(writer, value.screenShareStatus)
        writer.name("uId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CallTransceiverAddedEvent)"
}
