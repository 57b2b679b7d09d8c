/*
 * Holds a message queued for later sending: text, optional blocks, author, send time and target.
 */
package app.entity

import com.alrilia.feature.conversation.data.blocks.Block

data class ScheduledMessageEntity(
    val scheduledMessageId: String,
    val text: String,
    val author: String,
    val blocks: List<Block>?,
    val sendAt: Long,
    val workspaceId: String,
    val channelId: String
)
