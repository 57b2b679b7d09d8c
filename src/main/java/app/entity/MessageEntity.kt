/*
 * Describes a stored message as an open class so that subclasses can pin some of its fields.
 */
package app.entity

import com.alrilia.feature.conversation.data.blocks.Block

/**
 * As a plain class rather than a data class, instances compare by reference. Defaulted parameters
 * fall back to null, or to false for isHidden and isSystem. replyCount, scheduledAtMilli and
 * authorType have no default.
 */
open class MessageEntity(
    val messageId: String,
    val workspaceId: String,
    val channelId: String,
    val text: String,
    val blocks: List<Block>?,
    val author: String,
    val timestamp: String,
    val timestampMilli: Long,
    val editedTimestampMilli: Long? = null,
    val subtype: String,
    val threadRootId: String,
    val isPinned: Boolean,
    val isEdited: Boolean,
    val replyCount: Int?,
    val permalink: String? = null,
    val editedAtMilli: Long? = null,
    val clientMsgId: String? = null,
    val lastReplyAtMilli: Long? = null,
    val reactionCount: Int? = null,
    val forwardedFrom: String? = null,
    val isBookmarked: Boolean? = null,
    val isHidden: Boolean = false,
    val threadId: String? = null,
    val scheduledAtMilli: Long,
    val authorType: String,
    val isSystem: Boolean = false
)
