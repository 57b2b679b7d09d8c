package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Converts IncomingWebHookCreated to and from JSON, mapping its fields to the short keys id, n,
 * uId, cId, afp, asp and d, plus the inherited wId and rid. fromJson gathers each key into a local
 * and skips unknown keys. After the object ends it builds the event, throwing if id, n, uId, afp
 * or asp is null or absent; cId and d may be null or missing. toJson writes all nine keys in the
 * same order.
 */
class IncomingWebHookCreatedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IncomingWebHookCreated>() {

    /**
     * selectName returns the position of a key in this list, and the when branches in fromJson
     * follow it from 0 to 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "n", "uId", "cId", "afp",
        "asp", "d", "wId", "rid")

    /**
     * Non-null String adapter shared by id, n, uId, afp, asp and wId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Nullable String adapter shared by cId, d and rid.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "cId")

    override fun fromJson(reader: JsonReader): IncomingWebHookCreated {
        var id: String? = null
        var name: String? = null
        var userId: String? = null
        var channelId: String? = null
        var avatarFilePath: String? = null
        var avatarSmallFilePath: String? = null
        var description: String? = null
        var workspaceId: String? = null
        var requestId: String? = null
        // Records whether rid appeared, since requestId alone cannot tell an absent key from an
        // explicit null.
        var isRequestIdSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("n", "n",
                    reader)
                2 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uId",
                    "uId", reader)
                // No null check here: {"cId":null} and a missing cId both give a null channelId.
                3 -> channelId = nullableStringAdapter.fromJson(reader)
                4 -> avatarFilePath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "afp", "afp", reader)
                5 -> avatarSmallFilePath = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("asp", "asp", reader)
                6 -> description = nullableStringAdapter.fromJson(reader)
                // wId must be non-null when present but may be absent; a missing wId is handled
                // after construction.
                7 -> workspaceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "wId", "wId", reader)
                8 -> {
                    isRequestIdSet = true
                    requestId = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Skip both name and value so the next hasNext sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in argument order, so the first missing one among id, n,
        // uId, afp and asp is the one reported.
        return IncomingWebHookCreated(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("n", "n", reader),
            userId = userId ?: throw Util.missingProperty("uId", "uId", reader),
            channelId = channelId,
            avatarFilePath = avatarFilePath ?: throw Util.missingProperty("afp", "afp",
                reader),
            avatarSmallFilePath = avatarSmallFilePath ?: throw
            Util.missingProperty("asp", "asp", reader),
            description = description
        ).apply {
            this.workspaceId = workspaceId ?: this.workspaceId
            // A missing rid leaves the Event default in place; a present rid overwrites it, null
            // included.
            if (isRequestIdSet)
                this.requestId = requestId
        }
    }

    override fun toJson(writer: JsonWriter, value: IncomingWebHookCreated?) {
        // Null input throws; wrapping the adapter with nullSafe() is needed to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("n")
        stringAdapter.toJson(writer, value.name)
        writer.name("uId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("cId")
        // Nullable fields go through the nullable adapter, so a null channelId or description does
        // not throw here.
        nullableStringAdapter.toJson(writer, value.channelId)
        writer.name("afp")
        stringAdapter.toJson(writer, value.avatarFilePath)
        writer.name("asp")
        stringAdapter.toJson(writer, value.avatarSmallFilePath)
        writer.name("d")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"IncomingWebHookCreated"})"
}
