/*
 * Reads and writes NewSharedMessage as a JSON object with keys aId, cId, c, f, fd, omId, tx, bl
 * and trId. fromJson walks the object once, dispatching each key by its index in the options table
 * into a nullable local. After endObject it requires seven of the nine values before calling the
 * constructor, while bl and trId may end up null. toJson emits all nine keys in the same order,
 * delegating the file list and block list to adapters Moshi resolves for their element types.
 */
package com.alrilia.feature.events.events

import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NewSharedMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewSharedMessage>() {
    /**
     * The index of each name is what selectName returns and what the when branches in fromJson
     * match, so this list and those branches must stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "aId",
        "cId",
        "c",
        "f",
        "fd",
        "omId",
        "tx",
        "bl",
        "trId",
    )

    /**
     * Shared by the four required string keys aId, cId, omId and tx. fromJson rejects a null
     * result from it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "aId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "c")

    private val fileListAdapter: JsonAdapter<List<NewSharedMessageFile>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        NewSharedMessageFile::class.java), emptySet(), "f")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "fd")

    private val blockListAdapter: JsonAdapter<List<Block>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, Block::class.java), emptySet(), "bl")

    /**
     * Requests the same String type as stringAdapter but is typed nullable, because trId alone may
     * be null. Its result is stored without a check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "trId")

    /**
     * A key seen twice keeps its last value. The locals stay null for keys that never appear,
     * which is how missing required keys are detected below.
     */
    override fun fromJson(reader: JsonReader): NewSharedMessage {
        var accountId: String? = null
        var conversationId: String? = null
        var timestamp: Long? = null
        var files: List<NewSharedMessageFile>? = null
        var forwarded: Boolean? = null
        var originalMessageId: String? = null
        var text: String? = null
        var blocks: List<Block>? = null
        var threadId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    accountId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "aId", "aId", reader)
                }
                1 -> {
                    conversationId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cId", "cId", reader)
                }
                2 -> {
                    timestamp = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "c", "c", reader)
                }
                3 -> {
                    // The file list is required and may not be JSON null. An empty array still
                    // passes and gives an empty list.
                    files = this.fileListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("f", "f", reader)
                }
                4 -> {
                    forwarded = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fd", "fd", reader)
                }
                5 -> {
                    originalMessageId = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("omId", "omId", reader)
                }
                6 -> {
                    text =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tx",
                            "tx", reader)
                }
                7 -> {
                    // bl and trId skip the null check, so a JSON null and an absent key both leave
                    // them null.
                    blocks = this.blockListAdapter.fromJson(reader)
                }
                8 -> {
                    threadId = this.nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Missing keys are reported in argument order, so with both aId and tx absent the error
        // names aId.
        return NewSharedMessage(
            accountId = accountId ?: throw Util.missingProperty("aId", "aId", reader),
            conversationId = conversationId ?: throw Util.missingProperty("cId",
                "cId", reader),
            timestamp = timestamp ?: throw Util.missingProperty("c", "c", reader),
            files = files ?: throw Util.missingProperty("f", "f", reader),
            forwarded = forwarded ?: throw Util.missingProperty("fd", "fd", reader),
            originalMessageId = originalMessageId
                ?: throw Util.missingProperty("omId", "omId", reader),
            text = text ?: throw Util.missingProperty("tx", "tx", reader),
            blocks = blocks,
            threadId = threadId,
        )
    }

    override fun toJson(writer: JsonWriter, value: NewSharedMessage?) {
        // Writing a null message is refused with an exception. Wrap the adapter in nullSafe() to
        // allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("aId")
        this.stringAdapter.toJson(writer, value.accountId)
        writer.name("cId")
        this.stringAdapter.toJson(writer, value.conversationId)
        writer.name("c")
        this.longAdapter.toJson(writer, value.timestamp)
        writer.name("f")
        this.fileListAdapter.toJson(writer, value.files)
        writer.name("fd")
        this.booleanAdapter.toJson(writer, value.forwarded)
        writer.name("omId")
        this.stringAdapter.toJson(writer, value.originalMessageId)
        writer.name("tx")
        this.stringAdapter.toJson(writer, value.text)
        writer.name("bl")
        this.blockListAdapter.toJson(writer, value.blocks)
        writer.name("trId")
        this.nullableStringAdapter.toJson(writer, value.threadId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NewSharedMessage)"
    }
}
