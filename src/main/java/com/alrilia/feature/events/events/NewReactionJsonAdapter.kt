/*
 * Reads and writes NewReaction as a flat JSON object. fromJson matches keys by their index in
 * options, keeps values in locals and skips unknown keys. It then builds the reaction from its
 * four required strings and assigns workspaceId and requestId afterwards. toJson writes the same
 * six keys in the same order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewReactionJsonAdapter(moshi: Moshi) : JsonAdapter<NewReaction>() {
    /**
     * The index order drives the branches in fromJson: 0 cId, 1 mId, 2 uId, 3 rc, 4 wId, 5 rid.
     */
    private val options = JsonReader.Options.of("cId", "mId", "uId", "rc", "wId", "rid")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cId")

    /**
     * Same String type as stringAdapter. Only rid keeps a null result from it instead of throwing.
     */
    private val optionalStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "rid")

    /**
     * A required key present as JSON null fails at once with unexpectedNull. A required key that
     * is absent fails only after endObject, with missingProperty. No defaults constructor is
     * needed, because all four constructor arguments are required.
     */
    override fun fromJson(reader: JsonReader): NewReaction {
        reader.beginObject()

        var cId: String? = null
        var mId: String? = null
        var uId: String? = null
        var rc: String? = null
        var wId: String? = null
        var rid: String? = null
        // "rid" is applied only when present, even with a null value
        var ridSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cId", "cId", reader)

                1 -> mId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mId", "mId", reader)

                2 -> uId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uId", "uId", reader)

                3 -> rc = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rc", "rc", reader)

                4 -> wId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("wId", "wId", reader)

                5 -> {
                    rid = optionalStringAdapter.fromJson(reader)
                    ridSet = true
                }

                -1 -> {
                    // selectName leaves an unmatched name unread, so both it and its value are
                    // skipped before the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NewReaction(
            cId ?: throw Util.missingProperty("cId", "cId", reader),
            mId ?: throw Util.missingProperty("mId", "mId", reader),
            uId ?: throw Util.missingProperty("uId", "uId", reader),
            rc ?: throw Util.missingProperty("rc", "rc", reader),
        ).apply {
            // Example: without "wId" the reaction keeps its existing workspaceId, while "wId":
            // null would already have thrown inside the loop.
            this.workspaceId = wId ?: this.workspaceId
            if (ridSet) {
                this.requestId = rid
            }
        }
    }

    /**
     * Throws for a null reaction rather than writing JSON null. wId and rid are always written
     * after the four constructor fields.
     */
    override fun toJson(writer: JsonWriter, value: NewReaction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cId")
        stringAdapter.toJson(writer, value.conversationId)
        writer.name("mId")
        stringAdapter.toJson(writer, value.messageId)
        writer.name("uId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("rc")
        stringAdapter.toJson(writer, value.reactionCode)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        optionalStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NewReaction)"
    }
}
