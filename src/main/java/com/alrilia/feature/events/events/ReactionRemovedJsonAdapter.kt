/*
 * Converts ReactionRemoved events to and from JSON. fromJson maps each key through options to a
 * branch and requires "cId", "mId", "uId" and "rc" for the constructor. It then assigns
 * workspaceId and requestId, which the constructor does not take. toJson writes the six keys in a
 * fixed order using the same two string delegates.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class ReactionRemovedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReactionRemoved>() {
    /**
     * Indices 0 to 5 must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cId", "mId", "uId", "rc", "wId", "rid")

    /**
     * Shared by all four required keys and by "wId", despite being labelled "cId".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "cId"
    )

    private val requestIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "rid"
    )

    override fun fromJson(reader: JsonReader): ReactionRemoved {
        reader.beginObject()
        var channelId: String? = null
        var messageId: String? = null
        var userId: String? = null
        var reactionCode: String? = null
        var workspaceId: String? = null
        var requestId: String? = null
        // Set once "rid" is seen, even with a null value: {"rid": null} then clears requestId,
        // while leaving out "rid" keeps the value the event already has.
        var hasRequestId = false
        while (reader.hasNext()){
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for any required key throws JsonDataException, and a duplicate key
                // replaces the earlier value.
                0 -> channelId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cId", "cId", reader)

                1 -> messageId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mId", "mId", reader)

                2 -> userId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uId", "uId", reader)

                3 -> reactionCode =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rc", "rc", reader)

                // A null "wId" throws, yet an absent one is allowed and falls back after parsing.
                4 -> workspaceId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)

                5 -> {
                    requestId = requestIdAdapter.fromJson(reader)
                    hasRequestId = true
                }
            }
        }
        reader.endObject()
        // Checked in this order, so a payload lacking both "mId" and "rc" is reported as missing
        // "mId".
        if (channelId == null) throw Util.missingProperty("cId", "cId", reader)
        if (messageId == null) throw Util.missingProperty("mId", "mId", reader)
        if (userId == null) throw Util.missingProperty("uId", "uId", reader)
        if (reactionCode == null) throw Util.missingProperty("rc", "rc", reader)
        val event = ReactionRemoved(
            cId = channelId,
            mId = messageId,
            uId = userId,
            rc = reactionCode
        )
        // Keeps the event's existing workspaceId when "wId" was not read.
        event.workspaceId = workspaceId ?: event.workspaceId
        if(hasRequestId){
            event.requestId = requestId
        }
        return event
    }

    override fun toJson(writer: JsonWriter, value: ReactionRemoved?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("cId")
        stringAdapter.toJson(writer, value.cId)
        writer.name("mId")
        stringAdapter.toJson(writer, value.mId)
        writer.name("uId")
        stringAdapter.toJson(writer, value.uId)
        writer.name("rc")
        stringAdapter.toJson(writer, value.rc)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        requestIdAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(ReactionRemoved)"
}
