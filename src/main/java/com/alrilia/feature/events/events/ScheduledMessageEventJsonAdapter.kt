/*
 * Converts ScheduledMessageEvent to and from a JSON object with short keys. fromJson reads keys in
 * any order into locals and rejects an explicit null for any known key except "bl" and "rid". Once
 * the object closes it checks the required keys, builds the event, and only then copies "wId" and
 * "rid" onto the Event properties. toJson writes all ten keys in a fixed order through the same
 * adapters.
 */
package com.alrilia.feature.events.events

import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ScheduledMessageEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduledMessageEvent>() {

    /**
     * selectName returns a name's position in this list, so the when branches in fromJson depend
     * on this order; "sAt", for example, is branch 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("smId", "tx", "wuId", "bl", "f", "ty", "sAt", "cId", "wId", "rid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "smId")
    private val blocksAdapter: JsonAdapter<List<Block>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Block::class.java), emptySet(), "bl")
    private val filesAdapter: JsonAdapter<List<NewFile>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NewFile::class.java), emptySet(), "f")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "sAt")
    private val ridAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "rid")
    override fun fromJson(reader: JsonReader): ScheduledMessageEvent {
        var scheduledMessageId: String? = null
        var text: String? = null
        var userId: String? = null
        var blocks: List<Block>? = null
        var files: List<NewFile>? = null
        var type: String? = null
        var scheduledAt: Long? = null
        var channelId: String? = null
        var workspaceId: String? = null
        var requestId: String? = null
        // requestIdSet tells a "rid" key holding null apart from no "rid" key at all, since
        // requestId is null in both cases.
        var requestIdSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> scheduledMessageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smId", "smId", reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tx", "tx", reader)
                2 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wuId", "wuId", reader)
                // A null or absent "bl" leaves blocks null, which is passed to the constructor as
                // it is.
                3 -> blocks = blocksAdapter.fromJson(reader)
                4 -> files = filesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("f", "f", reader)
                5 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ty", "ty", reader)
                6 -> scheduledAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sAt", "sAt", reader)
                7 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cId", "cId", reader)
                8 -> workspaceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                9 -> {
                    requestId = ridAdapter.fromJson(reader)
                    requestIdSet = true
                }
                -1 -> {
                    // selectName does not consume an unknown name, so it is skipped before its
                    // value; skipping both keeps the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required properties are checked in declaration order before construction.
        scheduledMessageId ?: throw Util.missingProperty("smId", "smId", reader)
        text ?: throw Util.missingProperty("tx", "tx", reader)
        userId ?: throw Util.missingProperty("wuId", "wuId", reader)
        files ?: throw Util.missingProperty("f", "f", reader)
        type ?: throw Util.missingProperty("ty", "ty", reader)
        scheduledAt ?: throw Util.missingProperty("sAt", "sAt", reader)
        channelId ?: throw Util.missingProperty("cId", "cId", reader)

        // Arguments are positional, starting with scheduledAt, so their order must match
        // ScheduledMessageEvent's constructor; the checks above have smart-cast the required
        // locals to non-null.
        val event = ScheduledMessageEvent(
            scheduledAt,
            scheduledMessageId,
            text,
            userId,
            type,
            channelId,
            blocks,
            files,
        ).also {
            // Only a present "wId" overrides; otherwise the event keeps the workspaceId it already
            // holds.
            it.workspaceId = workspaceId ?: it.workspaceId
        }

        // An absent "rid" keeps the event's own requestId, while "rid": null sets it to null.
        if (requestIdSet) {
            event.requestId = requestId
        }

        return event
    }

    override fun toJson(writer: JsonWriter, value: ScheduledMessageEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("smId")
        stringAdapter.toJson(writer, value.smId)
        writer.name("tx")
        stringAdapter.toJson(writer, value.tx)
        writer.name("wuId")
        stringAdapter.toJson(writer, value.wuId)
        writer.name("bl")
        blocksAdapter.toJson(writer, value.bl)
        writer.name("f")
        filesAdapter.toJson(writer, value.f)
        writer.name("ty")
        stringAdapter.toJson(writer, value.ty)
        writer.name("sAt")
        longAdapter.toJson(writer, value.sAt)
        writer.name("cId")
        stringAdapter.toJson(writer, value.cId)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        ridAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    /**
     * 43 is the exact length: 21 characters of "GeneratedJsonAdapter(", 21 of
     * "ScheduledMessageEvent" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("ScheduledMessageEvent")
        append(')')
    }
}
