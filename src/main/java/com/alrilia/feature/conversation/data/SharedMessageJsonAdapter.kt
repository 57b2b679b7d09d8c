package com.alrilia.feature.conversation.data

import com.alrilia.feature.conversation.data.blocks.Block
import mn.b0_2
import mn.f0_2
import mn.j0_2
import mn.t_2
import mn.x_2
import on.b_2

/**
 * Maps SharedMessage to and from a JSON object. When reading, every field except threadRootId and
 * blocks must be present and non-null.
 */
internal class SharedMessageJsonAdapter(moshi: f0_2) : t_2<SharedMessage>() {
    /**
     * The when branches in b are numbered by position in this list, so 0 is authorId and 8 is
     * blocks. Reordering the names without renumbering the branches would put values into the
     * wrong fields.
     */
    val options: x_2.a_2 = x_2.a_2.a("authorId", "channelId", "threadRootId", "createdAtTimestampInMilli", "files", "filesDeleted", "messageId", "text", "blocks")
    /**
     * This String adapter also serves channelId, messageId and text, so changing it affects all
     * four fields.
     */
    val authorIdAdapter: t_2<String> = moshi.c<String>(String::class.java, emptySet(), "authorId")
    val threadRootIdAdapter: t_2<String> = moshi.c<String>(String::class.java, emptySet(), "threadRootId")
    val createdAtTimestampInMilliAdapter: t_2<Long> = moshi.c<Long>(Long::class.java, emptySet(), "createdAtTimestampInMilli")
    val filesAdapter: t_2<List<SharedMessageFile>> = moshi.c<List<SharedMessageFile>>(j0_2.d(List::class.java, SharedMessageFile::class.java), emptySet(), "files")
    val filesDeletedAdapter: t_2<Boolean> = moshi.c<Boolean>(Boolean::class.java, emptySet(), "filesDeleted")
    val blocksAdapter: t_2<List<Block>> = moshi.c<List<Block>>(j0_2.d(List::class.java, Block::class.java), emptySet(), "blocks")
    override fun b(reader: x_2): SharedMessage {
        reader.b()
        var authorId: String? = null
        var channelId: String? = null
        var threadRootId: String? = null
        var createdAtTimestampInMilli: Long? = null
        var files: List<SharedMessageFile>? = null
        var filesDeleted: Boolean? = null
        var messageId: String? = null
        var text: String? = null
        var blocks: List<Block>? = null
        while (reader.j()) {
            when (reader.R(options)) {
                -1 -> {
                    reader.a0()
                    reader.f0()
                }

                0 -> {
                    authorId = authorIdAdapter.b(reader)
                    // A key that is present with a JSON null fails here, naming the field. A key
                    // that is missing fails later, when the result is built.
                    if (authorId == null) {
                        throw b_2.m("authorId", "authorId", reader)
                    }
                }

                1 -> {
                    channelId = authorIdAdapter.b(reader)
                    if (channelId == null) {
                        throw b_2.m("channelId", "channelId", reader)
                    }
                }

                // There is no null check, so an explicit null and an absent key both leave
                // threadRootId null.
                2 -> {
                    threadRootId = threadRootIdAdapter.b(reader)
                }

                3 -> {
                    createdAtTimestampInMilli = createdAtTimestampInMilliAdapter.b(reader)
                    if (createdAtTimestampInMilli == null) {
                        throw b_2.m("createdAtTimestampInMilli", "createdAtTimestampInMilli", reader)
                    }
                }

                4 -> {
                    files = filesAdapter.b(reader)
                    if (files == null) {
                        throw b_2.m("files", "files", reader)
                    }
                }

                5 -> {
                    filesDeleted = filesDeletedAdapter.b(reader)
                    if (filesDeleted == null) {
                        throw b_2.m("filesDeleted", "filesDeleted", reader)
                    }
                }

                6 -> {
                    messageId = authorIdAdapter.b(reader)
                    if (messageId == null) {
                        throw b_2.m("messageId", "messageId", reader)
                    }
                }

                7 -> {
                    text = authorIdAdapter.b(reader)
                    if (text == null) {
                        throw b_2.m("text", "text", reader)
                    }
                }

                // Like threadRootId, blocks is optional and may end up null.
                8 -> {
                    blocks = blocksAdapter.b(reader)
                }
            }
        }
        reader.f()
        // A key seen more than once keeps its last value, because each branch simply overwrites
        // its variable.
        return SharedMessage(
            authorId = authorId ?: throw b_2.g("authorId", "authorId", reader),
            channelId = channelId ?: throw b_2.g("channelId", "channelId", reader),
            threadRootId = threadRootId,
            createdAtTimestampInMilli = createdAtTimestampInMilli ?: throw b_2.g(
                "createdAtTimestampInMilli", "createdAtTimestampInMilli", reader
            ),
            files = files ?: throw b_2.g("files", "files", reader),
            filesDeleted = filesDeleted ?: throw b_2.g("filesDeleted", "filesDeleted", reader),
            messageId = messageId ?: throw b_2.g("messageId", "messageId", reader),
            text = text ?: throw b_2.g("text", "text", reader),
            blocks = blocks
        )
    }

    /**
     * Every key is written, including threadRootId and blocks when they are null.
     */
    override fun f(writer: b0_2, value_: SharedMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.p("authorId")
        authorIdAdapter.f(writer, value_.authorId)
        writer.p("channelId")
        authorIdAdapter.f(writer, value_.channelId)
        writer.p("threadRootId")
        threadRootIdAdapter.f(writer, value_.threadRootId)
        writer.p("createdAtTimestampInMilli")
        createdAtTimestampInMilliAdapter.f(writer, value_.createdAtTimestampInMilli)
        writer.p("files")
        filesAdapter.f(writer, value_.files)
        writer.p("filesDeleted")
        filesDeletedAdapter.f(writer, value_.filesDeleted)
        writer.p("messageId")
        authorIdAdapter.f(writer, value_.messageId)
        writer.p("text")
        authorIdAdapter.f(writer, value_.text)
        writer.p("blocks")
        blocksAdapter.f(writer, value_.blocks)
        writer.g()
    }

    /**
     * The capacity 35 is the length of "GeneratedJsonAdapter(SharedMessage)": 20 + 1 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter").append('(').append("SharedMessage").append(')')
    }
}
