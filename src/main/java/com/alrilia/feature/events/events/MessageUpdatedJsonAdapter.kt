/*
 * Converts MessageUpdated to and from a JSON object of twelve keys: ten for the constructor, plus
 * wId and rid for the inherited workspaceId and requestId. fromJson walks the object once and
 * routes each key by its index in options into a local. After endObject it builds the event,
 * failing on any missing required key, and finally applies wId and rid. toJson writes all twelve
 * keys in a fixed order, using separate adapters for strings, block lists, file lists, booleans
 * and message metadata.
 */
package com.alrilia.feature.events.events

import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MessageUpdatedJsonAdapter(moshi: Moshi) : JsonAdapter<MessageUpdated>() {
    /**
     * Indices follow this list, so "trMt" is 8 and "mm" is 9; the when branches in fromJson depend
     * on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cId", "mId", "trId", "tx",
            "bl", "f", "e", "stc", "trMt", "mm", "wId", "rid")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "cId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "mId")

    private val blocksAdapter: JsonAdapter<List<Block>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Block::class.java),
                    emptySet(), "bl")

    private val filesAdapter: JsonAdapter<List<NewFile>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NewFile::class.java),
                    emptySet(), "f")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "e")

    private val messageMetaAdapter: JsonAdapter<MessageMetaEvent> =
            moshi.adapter(MessageMetaEvent::class.java, emptySet(), "mm")

    override fun fromJson(reader: JsonReader): MessageUpdated {
        var cId: String? = null
        var mId: String? = null
        var trId: String? = null
        var tx: String? = null
        // These locals hold parsed values until the object ends; blocks, files and edited carry
        // the values of bl, f and e.
        var blocks: List<Block>? = null
        var files: List<NewFile>? = null
        var edited: Boolean? = null
        var stc: Boolean? = null
        var trMt: String? = null
        var messageMeta: MessageMetaEvent? = null
        var wId: String? = null
        var ridSet = false
        var rid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // cId and trId take no null check, so an explicit null and an absent key both
                // leave them null, matching their nullable constructor types.
                0 -> {
                    cId = stringAdapter.fromJson(reader)
                }
                // mId, tx, trMt and wId go through nullableStringAdapter and then reject null
                // themselves with unexpectedNull.
                1 -> {
                    mId = nullableStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mId", "mId", reader)
                }
                2 -> {
                    trId = stringAdapter.fromJson(reader)
                }
                3 -> {
                    tx = nullableStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tx", "tx", reader)
                }
                // bl and mm are optional: a null value or an absent key leaves them null.
                4 -> {
                    blocks = blocksAdapter.fromJson(reader)
                }
                // f must be present and non-null; an empty array is accepted and yields an empty
                // list.
                5 -> {
                    files = filesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("f", "f", reader)
                }
                // e and stc are booleans that are required both as keys and as non-null values.
                6 -> {
                    edited = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("e", "e", reader)
                }
                7 -> {
                    stc = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("stc", "stc", reader)
                }
                8 -> {
                    trMt = nullableStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("trMt", "trMt", reader)
                }
                9 -> {
                    messageMeta = messageMetaAdapter.fromJson(reader)
                }
                10 -> {
                    wId = nullableStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("wId", "wId", reader)
                }
                // ridSet records that the key appeared, so even a null rid later overwrites
                // requestId.
                11 -> {
                    rid = stringAdapter.fromJson(reader)
                    ridSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped, name and value together, so extra fields in the
                    // payload are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are validated in argument order, so when both mId and tx are missing,
        // the error names mId.
        return MessageUpdated(
                cId = cId,
                mId = mId ?: throw Util.missingProperty("mId", "mId", reader),
                trId = trId,
                tx = tx ?: throw Util.missingProperty("tx", "tx", reader),
                bl = blocks,
                f = files ?: throw Util.missingProperty("f", "f", reader),
                e = edited ?: throw Util.missingProperty("e", "e", reader),
                stc = stc ?: throw Util.missingProperty("stc", "stc", reader),
                trMt = trMt ?: throw Util.missingProperty("trMt", "trMt", reader),
                mm = messageMeta
        ).apply {
            // An absent wId keeps Event's existing workspaceId; requestId changes only when rid
            // was seen.
            this.workspaceId = wId ?: this.workspaceId
            if (ridSet)
                this.requestId = rid
        }
    }

    override fun toJson(writer: JsonWriter, value: MessageUpdated?) {
        // Writing a null event throws; nullSafe() is the way to accept null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cId")
        stringAdapter.toJson(writer, value.cId)
        writer.name("mId")
        nullableStringAdapter.toJson(writer, value.mId)
        writer.name("trId")
        stringAdapter.toJson(writer, value.trId)
        writer.name("tx")
        nullableStringAdapter.toJson(writer, value.tx)
        writer.name("bl")
        blocksAdapter.toJson(writer, value.bl)
        writer.name("f")
        filesAdapter.toJson(writer, value.f)
        writer.name("e")
        booleanAdapter.toJson(writer, value.e)
        writer.name("stc")
        booleanAdapter.toJson(writer, value.stc)
        writer.name("trMt")
        nullableStringAdapter.toJson(writer, value.trMt)
        writer.name("mm")
        messageMetaAdapter.toJson(writer, value.mm)
        writer.name("wId")
        nullableStringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        stringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MessageUpdated)"
    }
}
