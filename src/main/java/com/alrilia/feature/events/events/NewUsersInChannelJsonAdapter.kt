/*
 * Reads and writes NewUsersInChannel events as JSON. fromJson loops over the keys by their index
 * in options, fills locals and requires "uIds" and "cId". It then builds the event and sets
 * workspaceId and requestId on it, since neither is a constructor parameter. toJson writes the
 * four keys in a fixed order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class NewUsersInChannelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewUsersInChannel>() {
    /**
     * Positions 0 to 3 must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uIds", "cId", "wId", "rid")

    private val userIdsAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "uIds"
    )

    private val channelIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "cId"
    )

    private val requestIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "rid"
    )

    override fun fromJson(reader: JsonReader): NewUsersInChannel {
        reader.beginObject()
        var userIds: List<String>? = null
        var channelId: String? = null
        var workspaceId: String? = null
        var requestId: String? = null
        // Records that "rid" was present, so an explicit null clears requestId while an absent key
        // keeps the event's value.
        var hasRequestId = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> userIds = userIdsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uIds", "uIds", reader)

                1 -> channelId = channelIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cId", "cId", reader)

                // Reuses the cId string delegate for "wId"; a JSON null here is an error, though
                // the key itself may be absent.
                2 -> workspaceId = channelIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("wId", "wId", reader)

                3 -> {
                    requestId = requestIdAdapter.fromJson(reader)
                    hasRequestId = true
                }
            }
        }
        reader.endObject()
        // A payload missing both keys is reported as missing "uIds", because that check comes
        // first.
        if (userIds == null) throw Util.missingProperty("uIds", "uIds", reader)
        if (channelId == null) throw Util.missingProperty("cId", "cId", reader)
        val event = NewUsersInChannel(cId = channelId, uIds = userIds)
        // Without "wId" the event keeps the workspaceId it was constructed with.
        event.workspaceId = workspaceId ?: event.workspaceId
        if(hasRequestId){
            event.requestId = requestId
        }
        return event
    }

    override fun toJson(writer: JsonWriter, value: NewUsersInChannel?) {
        // Null is rejected; wrap this adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("uIds")
        userIdsAdapter.toJson(writer, value.uIds)
        writer.name("cId")
        channelIdAdapter.toJson(writer, value.cId)
        writer.name("wId")
        channelIdAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        requestIdAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(NewUsersInChannel)"
}
