/*
 * Converts UserIsTyping to and from JSON. uId and cId are required constructor values, while wId
 * and rid are assigned to the built object afterwards. One String adapter handles uId, cId and
 * wId, and a second handles rid, the only key whose null value is accepted. Reading ignores
 * unknown keys, and writing always emits all four keys.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class UserIsTypingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserIsTyping>() {

    /**
     * The position of each key here is the index that fromJson matches on.
     */
    private val options = JsonReader.Options.of(
        "uId",
        "cId",
        "wId",
        "rid"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "uId"
    )

    /* создаем адаптер для String (rid) */
    private val ridAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "rid"
    )

    /**
     * A null value for uId, cId or wId throws immediately. A missing uId or cId throws after the
     * loop. A missing wId is allowed.
     */
    override fun fromJson(reader: JsonReader): UserIsTyping {
        reader.beginObject()
        var userId: String? = null
        var channelId: String? = null
        var workspaceId: String? = null

        // The flag separates an explicit "rid": null, which sets requestId to null, from an absent
        // rid, which leaves requestId alone.
        var rid: String? = null
        var isRidSetParsed = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("uId", "uId", reader)

                1 -> channelId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("cId", "cId", reader)

                2 -> workspaceId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("wId", "wId", reader)

                3 -> {
                    rid = ridAdapter.fromJson(reader)
                    isRidSetParsed = true
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        val result = UserIsTyping(
            userId = userId
                ?: throw missingProperty("uId", "uId", reader),
            channelId = channelId
                ?: throw missingProperty("cId", "cId", reader),
        ).apply {
            // A missing wId keeps the workspaceId the object was created with.
            this.workspaceId = workspaceId ?: this.workspaceId
            if (isRidSetParsed) requestId = rid
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value: UserIsTyping?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("uId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("cId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        ridAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    /**
     * The capacity of 34 is 21 for "GeneratedJsonAdapter(", plus 12 for "UserIsTyping", plus 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("UserIsTyping")
        append(')')
    }
}
