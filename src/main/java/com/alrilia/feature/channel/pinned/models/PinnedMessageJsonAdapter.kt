/*
 * Converts PinnedMessage to and from a JSON object with two string fields, "messageId" and
 * "workspaceUserId". A single String adapter from Moshi serves both fields in both directions.
 * fromJson accepts the keys in any order, matches them through options by index, and skips unknown
 * keys together with their values. It builds the object only after endObject, so a missing or null
 * field throws instead of giving a partial result.
 */
package com.alrilia.feature.channel.pinned.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PinnedMessageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PinnedMessage>() {
    /**
     * Positions 0 and 1 select the when branches below, so reordering these names without changing
     * the branches would swap the two fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "messageId",
        "workspaceUserId",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "messageId")

    override fun toString(): String = "GeneratedJsonAdapter(${"PinnedMessage"})"

    override fun fromJson(reader: JsonReader): PinnedMessage {
        var messageId: String? = null
        var workspaceUserId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "messageId",
                    "messageId",
                    reader,
                )
                1 -> workspaceUserId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "workspaceUserId",
                    "workspaceUserId",
                    reader,
                )
                -1 -> {
                    // Skipping both the name and its value keeps the reader on the next key; in
                    // {"x":1,"messageId":"a","workspaceUserId":"b"}, the "x" pair is dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PinnedMessage(
            messageId = messageId
                ?: throw Util.missingProperty("messageId", "messageId", reader),
            workspaceUserId = workspaceUserId
                ?: throw Util.missingProperty("workspaceUserId", "workspaceUserId", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PinnedMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output always puts messageId before workspaceUserId, whatever order was read.
        writer.beginObject()
        writer.name("messageId")
        stringAdapter.toJson(writer, value.messageId)
        writer.name("workspaceUserId")
        stringAdapter.toJson(writer, value.workspaceUserId)
        writer.endObject()
    }
}
