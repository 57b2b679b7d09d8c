/*
 * Carries one message search result, with its reply count, optional blocks and file names.
 */
package app.entity

import com.alrilia.feature.conversation.data.blocks.Block

data class SearchMessageEntity(
    val messageId: String,
    val channelId: String,
    val threadRootId: String,
    val repliesCount: Int,
    val author: String,
    val text: String,
    val blocks: List<Block>?,
    val fileNames: List<String>?,
    val timestampMilli: Long
)
