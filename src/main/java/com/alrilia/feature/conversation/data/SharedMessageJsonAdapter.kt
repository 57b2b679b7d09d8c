/*
 * Converts SharedMessage to and from a JSON object with Moshi. The constructor looks up one
 * adapter per value type from the given Moshi instance, and both fromJson and toJson send each
 * field through those adapters, with one String adapter shared by authorId, channelId, messageId
 * and text. Reading gathers fields into local nullable variables in any key order, then builds the
 * message and throws for any required field that was absent or null. Writing emits all nine keys
 * in a fixed order. The adapter keeps no state apart from the options and field adapters set in
 * the constructor.
 */
package com.alrilia.feature.conversation.data

import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

internal class SharedMessageJsonAdapter(moshi: Moshi) : JsonAdapter<SharedMessage>() {
    /**
     * Key order here fixes the indexes selectName returns: authorId is 0 and blocks is 8. Adding,
     * removing or reordering a name means renumbering the when branches in fromJson to match.
     */
    val options: JsonReader.Options = JsonReader.Options.of("authorId", "channelId", "threadRootId", "createdAtTimestampInMilli", "files", "filesDeleted", "messageId", "text", "blocks")
    /**
     * Serves authorId, channelId, messageId and text alike; the last argument only labels the
     * field in lookup error messages.
     */
    val authorIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "authorId")
    val threadRootIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "threadRootId")
    val createdAtTimestampInMilliAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "createdAtTimestampInMilli")
    /**
     * Built as the parameterized type List<SharedMessageFile>, so Moshi finds the element adapter
     * through the same Moshi instance.
     */
    val filesAdapter: JsonAdapter<List<SharedMessageFile>> = moshi.adapter<List<SharedMessageFile>>(Types.newParameterizedType(List::class.java, SharedMessageFile::class.java), emptySet(), "files")
    val filesDeletedAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "filesDeleted")
    val blocksAdapter: JsonAdapter<List<Block>> = moshi.adapter<List<Block>>(Types.newParameterizedType(List::class.java, Block::class.java), emptySet(), "blocks")
    /**
     * Reads one JSON object whose keys may come in any order. Each known key fills its local
     * variable, a repeated key overwrites the earlier value, and the required fields are checked
     * only after endObject.
     */
    override fun fromJson(reader: JsonReader): SharedMessage {
        reader.beginObject()
        // Null here means the key has not been seen yet; after the loop it marks a missing key.
        var authorId: String? = null
        var channelId: String? = null
        var threadRootId: String? = null
        var createdAtTimestampInMilli: Long? = null
        var files: List<SharedMessageFile>? = null
        var filesDeleted: Boolean? = null
        var messageId: String? = null
        var text: String? = null
        var blocks: List<Block>? = null
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 for a
            // key not in the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 the name has not been consumed, so both the name and its value are
                    // skipped. For {"x":1,"text":"hi"}, the x pair is skipped and text then
                    // matches index 7.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    authorId = authorIdAdapter.fromJson(reader)
                    // A JSON null in a required field fails at once with unexpectedNull and the
                    // reader's path, so it is never confused later with an absent key.
                    if (authorId == null) {
                        throw Util.unexpectedNull("authorId", "authorId", reader)
                    }
                }

                1 -> {
                    channelId = authorIdAdapter.fromJson(reader)
                    if (channelId == null) {
                        throw Util.unexpectedNull("channelId", "channelId", reader)
                    }
                }

                2 -> {
                    // threadRootId is optional, so a null or absent value stays null with no
                    // error.
                    threadRootId = threadRootIdAdapter.fromJson(reader)
                }

                3 -> {
                    createdAtTimestampInMilli = createdAtTimestampInMilliAdapter.fromJson(reader)
                    if (createdAtTimestampInMilli == null) {
                        throw Util.unexpectedNull("createdAtTimestampInMilli", "createdAtTimestampInMilli", reader)
                    }
                }

                4 -> {
                    files = filesAdapter.fromJson(reader)
                    if (files == null) {
                        throw Util.unexpectedNull("files", "files", reader)
                    }
                }

                5 -> {
                    filesDeleted = filesDeletedAdapter.fromJson(reader)
                    if (filesDeleted == null) {
                        throw Util.unexpectedNull("filesDeleted", "filesDeleted", reader)
                    }
                }

                6 -> {
                    messageId = authorIdAdapter.fromJson(reader)
                    if (messageId == null) {
                        throw Util.unexpectedNull("messageId", "messageId", reader)
                    }
                }

                7 -> {
                    text = authorIdAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }

                8 -> {
                    // blocks is optional as well, unlike files, which must be present and
                    // non-null.
                    blocks = blocksAdapter.fromJson(reader)
                }
            }
        }
        // Consumes the closing brace. The checks below run after it, so a missing key is reported
        // only once the whole object has been read.
        reader.endObject()
        // Any required field still null here was never present, because a present null has already
        // thrown above. For example, {"authorId":"a"} fails on channelId, the first required field
        // checked after authorId.
        return SharedMessage(
            authorId = authorId ?: throw Util.missingProperty("authorId", "authorId", reader),
            channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
            threadRootId = threadRootId,
            createdAtTimestampInMilli = createdAtTimestampInMilli ?: throw Util.missingProperty(
                "createdAtTimestampInMilli", "createdAtTimestampInMilli", reader
            ),
            files = files ?: throw Util.missingProperty("files", "files", reader),
            filesDeleted = filesDeleted ?: throw Util.missingProperty("filesDeleted", "filesDeleted", reader),
            messageId = messageId ?: throw Util.missingProperty("messageId", "messageId", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            blocks = blocks
        )
    }

    /**
     * Writes all nine keys in a fixed order. A null threadRootId or blocks still goes through its
     * adapter, and whether it appears as null or is dropped depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value_: SharedMessage?) {
        // The message itself may not be null; wrap the adapter with nullSafe to allow a null
        // message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authorId")
        authorIdAdapter.toJson(writer, value_.authorId)
        writer.name("channelId")
        authorIdAdapter.toJson(writer, value_.channelId)
        writer.name("threadRootId")
        threadRootIdAdapter.toJson(writer, value_.threadRootId)
        writer.name("createdAtTimestampInMilli")
        createdAtTimestampInMilliAdapter.toJson(writer, value_.createdAtTimestampInMilli)
        writer.name("files")
        filesAdapter.toJson(writer, value_.files)
        writer.name("filesDeleted")
        filesDeletedAdapter.toJson(writer, value_.filesDeleted)
        writer.name("messageId")
        authorIdAdapter.toJson(writer, value_.messageId)
        writer.name("text")
        authorIdAdapter.toJson(writer, value_.text)
        writer.name("blocks")
        blocksAdapter.toJson(writer, value_.blocks)
        writer.endObject()
    }

    /**
     * Capacity 35 is the exact length of GeneratedJsonAdapter(SharedMessage): 20 + 1 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter").append('(').append("SharedMessage").append(')')
    }
}
