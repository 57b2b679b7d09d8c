/*
 * Builds a MessageEntity for a workspace user's message by forwarding most fields and fixing the
 * rest.
 */
package app.entity

import com.alrilia.feature.conversation.data.blocks.Block

/**
 * Fixes authorType to WORKSPACE_USER, isSystem to false and scheduledAtMilli to 0, and nulls
 * replyCount, permalink and clientMsgId. forwardedFrom keeps the parent's null default. Only
 * isHidden has a default here, so editedTimestampMilli, threadId and the other nullable fields
 * must be passed, even when null.
 */
class WorkspaceUserMessageEntity(
    messageId: String,
    workspaceId: String,
    channelId: String,
    text: String,
    blocks: List<Block>?,
    author: String,
    timestamp: String,
    timestampMilli: Long,
    editedTimestampMilli: Long?,
    subtype: String,
    threadRootId: String,
    isPinned: Boolean,
    isEdited: Boolean,
    editedAtMilli: Long?,
    lastReplyAtMilli: Long?,
    reactionCount: Int?,
    isBookmarked: Boolean?,
    isHidden: Boolean = false,
    threadId: String?
) : MessageEntity(
    messageId = messageId,
    workspaceId = workspaceId,
    channelId = channelId,
    text = text,
    blocks = blocks,
    author = author,
    timestamp = timestamp,
    timestampMilli = timestampMilli,
    editedTimestampMilli = editedTimestampMilli,
    subtype = subtype,
    threadRootId = threadRootId,
    isPinned = isPinned,
    isEdited = isEdited,
    replyCount = null,
    permalink = null,
    editedAtMilli = editedAtMilli,
    clientMsgId = null,
    lastReplyAtMilli = lastReplyAtMilli,
    reactionCount = reactionCount,
    isBookmarked = isBookmarked,
    isHidden = isHidden,
    threadId = threadId,
    scheduledAtMilli = 0,
    authorType = "WORKSPACE_USER",
    isSystem = false
)
