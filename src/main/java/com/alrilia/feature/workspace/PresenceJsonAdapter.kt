/*
 * Converts Presence to and from a two-key JSON object. fromJson matches each key by its index in
 * options and skips unknown keys. It requires both keys to be present and non-null before building
 * the value. toJson always writes workspaceUserId first and presenceStatus second.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PresenceJsonAdapter(moshi: Moshi) : JsonAdapter<Presence>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "workspaceUserId", "presenceStatus",
    )

    /**
     * One String adapter serves both properties; the name argument only labels lookup errors.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(), "workspaceUserId",
    )

    override fun fromJson(reader: JsonReader): Presence {
        reader.beginObject()
        var workspaceUserId: String? = null
        var presenceStatus: String? = null
        while (reader.hasNext()) {
            // Index 0 or 1 follows the order in options; a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> {
                    workspaceUserId = stringAdapter.fromJson(reader)
                    if (workspaceUserId == null) {
                        throw Util.unexpectedNull("workspaceUserId", "workspaceUserId", reader)
                    }
                }
                1 -> {
                    presenceStatus = stringAdapter.fromJson(reader)
                    if (presenceStatus == null) {
                        throw Util.unexpectedNull("presenceStatus", "presenceStatus", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs after endObject, so {"presenceStatus":"x"} fails here naming workspaceUserId, while
        // an explicit null fails earlier, inside the loop.
        if (workspaceUserId == null) {
            throw Util.missingProperty("workspaceUserId", "workspaceUserId", reader)
        } else if (presenceStatus == null) {
            throw Util.missingProperty("presenceStatus", "presenceStatus", reader)
        }
        return Presence(
            workspaceUserId = workspaceUserId,
            presenceStatus = presenceStatus,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Presence?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("workspaceUserId")
        stringAdapter.toJson(writer, value_.workspaceUserId)
        writer.name("presenceStatus")
        stringAdapter.toJson(writer, value_.presenceStatus)
        writer.endObject()
    }

    override fun toString(): String {
        // 30 is the exact length: 21 for the prefix, 8 for Presence and 1 for the closing
        // parenthesis.
        return buildString(30) { append("GeneratedJsonAdapter(Presence)") }
    }
}
