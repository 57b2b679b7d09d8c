/*
 * Converts UserLeftChannel to and from a JSON object. Reading goes through the keys once, storing
 * uIds, cId and wId in locals and tracking rid with a presence flag. It then builds the event and
 * copies the workspace and request ids onto it. Writing emits uIds, cId, wId and rid in that
 * order. The three adapters are created once per instance and shared by both directions.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserLeftChannelJsonAdapter(moshi: Moshi) : JsonAdapter<UserLeftChannel>() {
    /**
     * The indexes 0 to 3 used in fromJson follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uIds", "cId", "wId", "rid")
    private val listOfStringAdapter = moshi.adapter<List<String>>(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "uIds")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "cId")
    private val ridAdapter = moshi.adapter<String>(String::class.java, emptySet(), "rid")

    /**
     * Explicit nulls throw for every key except rid. Unknown keys are skipped by name and value,
     * and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): UserLeftChannel {
        reader.beginObject()
        var userIds: List<String>? = null
        var channelId: String? = null
        var workspaceId: String? = null

        // Presence of rid is tracked apart from its value, so an explicit null clears requestId
        // but an absent key does not touch it.
        var rid: String? = null
        var isRidSetParsed = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> userIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "uIds", "uIds", reader
                )
                1 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cId", "cId", reader
                )
                2 -> workspaceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "wId", "wId", reader
                )
                3 -> {
                    rid = ridAdapter.fromJson(reader)
                    isRidSetParsed = true
                }
            }
        }
        reader.endObject()
        // Missing uIds is reported before missing cId. A missing wId falls back to the workspaceId
        // the object already holds.
        return UserLeftChannel(
            userIds = userIds ?: throw Util.missingProperty("uIds", "uIds", reader),
            channelId = channelId ?: throw Util.missingProperty("cId", "cId", reader)
        ).apply {
            this.workspaceId = workspaceId ?: this.workspaceId
            if (isRidSetParsed) requestId = rid
        }
    }

    override fun toJson(writer: JsonWriter, value: UserLeftChannel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uIds")
        listOfStringAdapter.toJson(writer, value.userIds)
        writer.name("cId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        ridAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    /**
     * The capacity of 37 is 21 for "GeneratedJsonAdapter(", plus 15 for "UserLeftChannel", plus 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("UserLeftChannel")
        append(')')
    }
}
