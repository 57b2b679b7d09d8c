/*
 * Immutable value parsed by Moshi from short JSON keys, holding a shared message's author account,
 * conversation, original message id, text, files and blocks. threadId and blocks are its only
 * nullable properties, so "f" must be present.
 */
package com.alrilia.feature.events.events

import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewSharedMessage(
    @Json(name = "c")
    val timestamp: Long,
    @Json(name = "aId")
    val accountId: String,
    @Json(name = "cId")
    val conversationId: String,
    @Json(name = "omId")
    val originalMessageId: String,
    @Json(name = "tx")
    val text: String,
    @Json(name = "trId")
    val threadId: String?,
    @Json(name = "f")
    val files: List<NewSharedMessageFile>,
    @Json(name = "bl")
    val blocks: List<Block>?,
    @Json(name = "fd")
    val forwarded: Boolean,
) {
    /**
     * Mixes all nine constructor properties, in a different order from the constructor, so it
     * agrees with the generated data-class equals. A null threadId or blocks adds 0, and files
     * hashes by its elements.
     */
    override fun hashCode(): Int {
        var result = accountId.hashCode()
        result = 31 * result + conversationId.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + files.hashCode()
        result = 31 * result + forwarded.hashCode()
        result = 31 * result + originalMessageId.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + (blocks?.hashCode() ?: 0)
        result = 31 * result + (threadId?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels each value with its JSON key rather than its property name.
     */
    override fun toString(): String {
        return "NewSharedMessage(aId=$accountId, cId=$conversationId, c=$timestamp, f=$files, fd=$forwarded, " +
            "omId=$originalMessageId, tx=$text, bl=$blocks, trId=$threadId)"
    }
}
