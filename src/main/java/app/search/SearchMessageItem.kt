/*
 * Holds one message search result: its ids and optional thread root, reply count, author details,
 * content as text, blocks, file names, a shared message, attachments and link previews, the
 * timestamp in milliseconds, and the channel's name and public flag.
 */
package app.search

import app.conversation.SharedMessageItem
import app.messageui.LinkPreviewUi
import attachments.adapter.SecondaryAttachmentItem
import com.alrilia.feature.conversation.data.blocks.Block

data class SearchMessageItem(
    val messageId: String,
    val channelId: String,
    val rootMessageId: String?,
    val repliesCount: Int,
    val author: String?,
    val authorAvatarUrl: String?,
    val authorStatusEmoji: String?,
    val text: String?,
    val blocks: List<Block>?,
    val fileNames: List<String>?,
    val sharedMessage: SharedMessageItem?,
    val secondaryAttachments: List<SecondaryAttachmentItem>,
    val linkPreviews: List<LinkPreviewUi>,
    val timestampMilli: Long,
    val channelName: String?,
    val isInPublicChannel: Boolean
)
