/*
 * Converts a ScheduledMessage to and from a JSON object with Moshi. fromJson walks the object key
 * by key and matches each key against a fixed name table. It decodes each value with one of five
 * delegate adapters, built once in the constructor, and keeps it in a nullable local. Only after
 * the object closes does it check which required fields never arrived and build the message.
 * toJson writes all nine keys back in one fixed order, and one string adapter serves all five
 * string fields.
 */
package com.alrilia.feature.home.drafts_and_scheduled.scheduled.data

import com.alrilia.feature.conversation.data.blocks.Block
import com.alrilia.feature.files.api.model.RemoteFile
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.api.model.Recurrence
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ScheduledMessageJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduledMessage>() {

    /**
     * selectName returns a key's position in this table, so the order here must match the numbered
     * branches in fromJson. Swapping two names would silently read, for example, text into id. A
     * key that is not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "text",
        "blocks",
        "files",
        "channelId",
        "sendAt",
        "workspaceId",
        "author",
        "recurrence"
    )

    /**
     * The last argument only names the field in lookup errors; this one adapter is reused for id,
     * text, channelId, workspaceId and author.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val blocksAdapter: JsonAdapter<List<Block>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Block::class.java),
        emptySet(),
        "blocks"
    )

    private val filesAdapter: JsonAdapter<List<RemoteFile>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RemoteFile::class.java),
        emptySet(),
        "files"
    )

    private val sendAtAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "sendAt"
    )

    private val recurrenceAdapter: JsonAdapter<Recurrence?> = moshi.adapter(
        Recurrence::class.java,
        emptySet(),
        "recurrence"
    )

    @Suppress("DEPRECATION", "NewApi")
    override fun fromJson(reader: JsonReader): ScheduledMessage {
        reader.beginObject()
        // Every local starts as null, so after the loop a null means the key never appeared, and a
        // present key can be told apart from an absent one.
        var id: String? = null
        var text: String? = null
        var channelId: String? = null
        var sendAt: Long? = null
        var workspaceId: String? = null
        var author: String? = null
        var blocks: List<Block>? = null
        var files: List<RemoteFile>? = null
        var recurrence: Recurrence? = null
        // Keys may come in any order. A key repeated in the JSON is decoded each time, and the
        // last value wins because each branch just overwrites its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null fails here at once through
                    // unexpectedNull. An absent key fails only later through missingProperty:
                    // "text": null fails here, while no text key at all fails after endObject.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }

                1 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "text",
                        "text",
                        reader
                    )
                }

                2 -> {
                    // blocks and recurrence are the optional fields, so an explicit null and a
                    // missing key both leave them null with no error.
                    blocks = blocksAdapter.fromJson(reader)
                }

                3 -> {
                    files = filesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "files",
                        "files",
                        reader
                    )
                }

                4 -> {
                    channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "channelId",
                        "channelId",
                        reader
                    )
                }

                5 -> {
                    sendAt = sendAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sendAt",
                        "sendAt",
                        reader
                    )
                }

                6 -> {
                    workspaceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "workspaceId",
                        "workspaceId",
                        reader
                    )
                }

                7 -> {
                    author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "author",
                        "author",
                        reader
                    )
                }

                8 -> {
                    recurrence = recurrenceAdapter.fromJson(reader)
                }

                -1 -> {
                    // An unknown key such as "extra": {"a": 1} is skipped along with its whole
                    // value, nested content included, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments are evaluated in the order written, so when several required fields are
        // missing, the error names the first absent one in the order id, text, files, channelId,
        // sendAt, workspaceId, author. A JSON object with only id and text fails on files.
        return ScheduledMessage(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            blocks = blocks,
            files = files ?: throw Util.missingProperty("files", "files", reader),
            channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
            sendAt = sendAt ?: throw Util.missingProperty("sendAt", "sendAt", reader),
            workspaceId = workspaceId ?: throw Util.missingProperty("workspaceId", "workspaceId", reader),
            author = author ?: throw Util.missingProperty("author", "author", reader),
            recurrence = recurrence
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScheduledMessage?) {
        // A null message is refused rather than written as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // blocks and recurrence are handed to their adapters even when null; this method makes no
        // null check of its own before writing a key.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("blocks")
        blocksAdapter.toJson(writer, value_.blocks)
        writer.name("files")
        filesAdapter.toJson(writer, value_.files)
        writer.name("channelId")
        stringAdapter.toJson(writer, value_.channelId)
        writer.name("sendAt")
        sendAtAdapter.toJson(writer, value_.sendAt)
        writer.name("workspaceId")
        stringAdapter.toJson(writer, value_.workspaceId)
        writer.name("author")
        stringAdapter.toJson(writer, value_.author)
        writer.name("recurrence")
        recurrenceAdapter.toJson(writer, value_.recurrence)
        writer.endObject()
    }

    /**
     * Fixed label shown when the adapter itself is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ScheduledMessage)"
}
