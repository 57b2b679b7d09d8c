/*
 * Converts to and from JSON the outgoing body of a scheduled message, whose files are plain string
 * ids rather than file objects and which has no id, workspace or author. fromJson collects each
 * known key into a nullable local, skips unknown keys, and checks the four required fields only
 * once the object is closed. It builds the result through the primary constructor by name, so
 * recurrence is carried through when present. toJson writes the six keys in a fixed order.
 */
package com.alrilia.feature.home.drafts_and_scheduled.scheduled.data

import com.alrilia.feature.conversation.data.blocks.Block
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.api.model.Recurrence
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ScheduledMessageTextWithFilesJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduledMessageTextWithFiles>() {

    /**
     * Each name's index here is the branch number in fromJson, so the two must be kept in step
     * when adding or reordering keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sendAt",
        "text",
        "blocks",
        "files",
        "channelId",
        "recurrence"
    )

    private val sendAtAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "sendAt"
    )

    /**
     * One string adapter is shared by text and channelId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "text"
    )

    private val blocksAdapter: JsonAdapter<List<Block>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Block::class.java),
        emptySet(),
        "blocks"
    )

    /**
     * Each element of the files array is read as a bare string, not as a file object.
     */
    private val filesAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "files"
    )

    private val recurrenceAdapter: JsonAdapter<Recurrence?> = moshi.adapter(
        Recurrence::class.java,
        emptySet(),
        "recurrence"
    )

    @Suppress("DEPRECATION", "NewApi")
    override fun fromJson(reader: JsonReader): ScheduledMessageTextWithFiles {
        reader.beginObject()
        var sendAt: Long? = null
        var text: String? = null
        var blocks: List<Block>? = null
        var files: List<String>? = null
        var channelId: String? = null
        var recurrence: Recurrence? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for sendAt fails here; an absent sendAt is caught only by the
                    // final check.
                    sendAt = sendAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sendAt",
                        "sendAt",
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

                // Only blocks and recurrence come back as null without an error.
                2 -> {
                    // blocks and recurrence alone may be null or absent without an error.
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
                    recurrence = recurrenceAdapter.fromJson(reader)
                }

                -1 -> {
                    // Skipping the name and then the value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required fields are reported in the order sendAt, text, files, channelId. For
        // example, {"text":"hi","files":[]} fails on sendAt.
        return ScheduledMessageTextWithFiles(
            sendAt = sendAt ?: throw Util.missingProperty("sendAt", "sendAt", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            blocks = blocks,
            files = files ?: throw Util.missingProperty("files", "files", reader),
            channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
            recurrence = recurrence
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScheduledMessageTextWithFiles?) {
        // Writing null requires wrapping this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key order on output is fixed and does not depend on the order in which the keys were
        // read.
        writer.beginObject()
        writer.name("sendAt")
        sendAtAdapter.toJson(writer, value_.sendAt)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("blocks")
        blocksAdapter.toJson(writer, value_.blocks)
        writer.name("files")
        filesAdapter.toJson(writer, value_.files)
        writer.name("channelId")
        stringAdapter.toJson(writer, value_.channelId)
        writer.name("recurrence")
        recurrenceAdapter.toJson(writer, value_.recurrence)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScheduledMessageTextWithFiles)"
}
