/*
 * Reads and writes CallParticipant as a two-field JSON object, using a string adapter and a status
 * adapter obtained from Moshi at construction. fromJson scans names in any order, skips unknown
 * ones, and keeps the last value of a repeated key. It builds the result only after the object
 * closes. Both fields are required, so reading fails on a missing key and also on an explicit
 * null. toJson always writes workspaceUserId first, then status.
 */
package com.alrilia.feature.calls.model

import app.calls.model.ParticipantStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CallParticipantJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CallParticipant>() {
    /**
     * Index 0 is workspaceUserId and index 1 is status. These indices are matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("workspaceUserId", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "workspaceUserId")

    private val statusAdapter: JsonAdapter<ParticipantStatus> =
        moshi.adapter(ParticipantStatus::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): CallParticipant {
        // Both locals stay null until their keys appear, which lets the final check name the
        // missing field.
        var workspaceUserId: String? = null
        var status: ParticipantStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> workspaceUserId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("workspaceUserId", "workspaceUserId", reader)
                1 -> status = statusAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consuming the value keeps the loop aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"status": ...} alone fails here with workspaceUserId reported missing.
        return CallParticipant(
            workspaceUserId = workspaceUserId ?: throw Util.missingProperty("workspaceUserId",
                    "workspaceUserId", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    /**
     * Null input is rejected instead of written, so callers needing nullable output wrap this
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value_: CallParticipant?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("workspaceUserId")
        stringAdapter.toJson(writer, value_.workspaceUserId)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("CallParticipant").append(')')
        }
}
