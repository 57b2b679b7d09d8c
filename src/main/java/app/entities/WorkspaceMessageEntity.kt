package app.entities

/**
 * Several arguments are passed by position without names, so their meaning depends on the
 * MessageEntity parameter order. Reordering that constructor would silently move these nulls and
 * constants into other fields.
 */
class WorkspaceMessageEntity(
    messageId: String,
    workspaceId: String,
    channelId: String,
    text: String,
    markup: String?,
    author: String,
    permalink: String?,
    timestamp: Long,
    updatedAt: Long?,
    deletedAt: String?,
    subtype: String?,
    isPinned: Boolean,
    isBot: Boolean,
    position: Long?,
    threadTs: Long?,
    replyCount: Int?,
    isEdited: Boolean?,
    isEphemeral: Boolean,
    threadRootId: String?
): MessageEntity(
    messageId = messageId,
    workspaceId = workspaceId,
    channelId = channelId,
    text = text,
    markup = markup,
    author = author,
    permalink = permalink,
    timestamp = timestamp,
    updatedAt = updatedAt,
    deletedAt = deletedAt,
    subtype = subtype,
    isPinned = isPinned,
    isBot = isBot,
    null,
    null,
    position = position,
    null,
    threadTs = threadTs,
    replyCount = replyCount,
    null,
    isEdited = isEdited,
    isEphemeral = isEphemeral,
    threadRootId = threadRootId,
    0L,
    "WORKSPACE_USER",
    false,
    false,
    null,
    null
)
