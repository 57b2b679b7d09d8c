/*
 * Creates a MessageEntity for a workspace message, forwarding its own arguments and setting every
 * remaining superclass argument to a constant.
 */
package app.entities

/**
 * These parameters carry no val, so they exist only as the positional arguments below; several
 * neighbouring ones share a type, so swapping two of them would still compile.
 */
class WorkspaceMessageEntity(
    messageId: String,
    workspaceId: String,
    channelId: String,
    text: String,
    blocks: String?,
    author: String,
    timestamp: String,
    timestampMilli: Long,
    savedTimestampMilli: Long?,
    subtype: String,
    threadRootId: String,
    edited: Boolean,
    deleted: Boolean,
    threadLastReplyTimestamp: Long?,
    threadLastMarkTimestamp: Long?,
    repliesCount: Int?,
    isFollowing: Boolean?,
    replySentToChannel: Boolean,
    rootMessageText: String?
): MessageEntity(
    messageId,
    workspaceId,
    channelId,
    text,
    blocks,
    author,
    timestamp,
    timestampMilli,
    savedTimestampMilli,
    subtype,
    threadRootId,
    edited,
    deleted,
    null,
    null,
    threadLastReplyTimestamp,
    null,
    threadLastMarkTimestamp,
    repliesCount,
    null,
    isFollowing,
    replySentToChannel,
    rootMessageText,
    0L,
    "WORKSPACE_USER",
    false,
    false,
    null,
    null
)
