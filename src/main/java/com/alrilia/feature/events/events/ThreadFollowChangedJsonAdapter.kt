/*
 * Converts ThreadFollowChanged to and from JSON with keys "uId", "cId", "mId", "v", "wId" and
 * "rid". fromJson requires "mId" and "v" and lets "uId", "cId" and "rid" be null or absent. It
 * then builds the event and sets workspaceId and requestId only when their keys were read. toJson
 * writes the six keys in the same order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThreadFollowChangedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ThreadFollowChanged>() {

    private val options: JsonReader.Options = JsonReader.Options.of("uId", "cId", "mId", "v", "wId", "rid")

    /**
     * This adapter serves the keys that may hold null, "uId", "cId" and "rid";
     * nullableStringAdapter is paired with null checks for "mId" and "wId".
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mId")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "v")
    override fun fromJson(reader: JsonReader): ThreadFollowChanged {
        var userId: String? = null
        var channelId: String? = null
        var messageId: String? = null
        // Boxed so that null marks a missing "v" for the check after the loop.
        var following: Boolean? = null
        var workspaceId: String? = null
        var requestId: String? = null
        var requestIdSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader)
                1 -> channelId = stringAdapter.fromJson(reader)
                2 -> messageId = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mId", "mId", reader)
                3 -> following = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("v", "v", reader)
                // A null "wId" throws, while an absent one keeps the event's own workspaceId
                // below.
                4 -> workspaceId = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                5 -> {
                    requestId = stringAdapter.fromJson(reader)
                    requestIdSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing keys are checked in argument order, so an empty object {} reports "mId", not
        // "v".
        val event = ThreadFollowChanged(
            userId,
            channelId,
            messageId ?: throw Util.missingProperty("mId", "mId", reader),
            following ?: throw Util.missingProperty("v", "v", reader),
        ).also {
            it.workspaceId = workspaceId ?: it.workspaceId
        }

        // "rid": null clears requestId; an absent "rid" leaves it as it was.
        if (requestIdSet) {
            event.requestId = requestId
        }

        return event
    }

    override fun toJson(writer: JsonWriter, value: ThreadFollowChanged?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("uId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("cId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("mId")
        nullableStringAdapter.toJson(writer, value.messageId)
        writer.name("v")
        booleanAdapter.toJson(writer, value.following)
        writer.name("wId")
        nullableStringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        stringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    /**
     * 41 is 21 for "GeneratedJsonAdapter(", 19 for the class name and 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("ThreadFollowChanged")
        append(')')
    }
}
