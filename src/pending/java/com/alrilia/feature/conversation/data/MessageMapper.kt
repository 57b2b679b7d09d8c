package com.alrilia.feature.conversation.data

import app.entities.MessageEntity
import app.text.MessageTextFormatter

/**
 * Converts a Message into a MessageEntity. When overrideMessageId is not null, it replaces
 * messageId as the entity id.
 */
fun Message.toDisplayMessage(
    overrideMessageId: String?,
    messageTextFormatter: MessageTextFormatter,
): MessageEntity {
    val actualSubtype = this.subtype
    val type = MessageType.fromSubtype(actualSubtype)
    val author = this.author
    val channelId = this.channelId
    val meta = this.meta
    val text = when (type) {
        MessageType.left_channel -> {
            // A missing meta gives an empty user list. The formatted text is used only if it is
            // non-empty; otherwise the message's own text is kept.
            val affectedUsers = meta?.affectedUsers ?: emptyList()
            val textFromMeta =
                messageTextFormatter.buildLeftChannelText(author, channelId, affectedUsers)
            textFromMeta.ifEmpty { this.text }
        }
        MessageType.joined_channel -> {
            val affectedUsers = meta?.affectedUsers ?: emptyList()
            val textFromMeta =
                messageTextFormatter.buildJoinedChannelText(author, channelId, affectedUsers)
            textFromMeta.ifEmpty { this.text }
        }
        else -> this.text
    }

    return MessageEntity(
        id = overrideMessageId ?: this.messageId,
        workspaceId = this.workspaceId,
        channelId = channelId,
        text = text,
        blocks = this.blocks,
        author = author,
        timestamp = this.timestamp ?: "",
        timestampMilli = this.timestampMilli,
        savedMessageTimestampMilli = this.savedTimestampMilli,
        subtype = actualSubtype.ifEmpty { "text" },
        parentId = this.threadReplyInfo?.rootId.orEmpty(),
        isEdited = this.isEdited,
        isDeleted = this.isDeleted,
        lastReplyTimestampMilli = this.threadRootInfo?.lastReplyTimestampMilli,
        lastMarkTimestampMilli = this.threadRootInfo?.lastMarkTimestampMilli,
        lastMarkTimestamp = this.threadRootInfo?.lastMarkTimestamp,
        lastReplyTimestamp = this.threadRootInfo?.lastReplyTimestamp,
        repliesCount = this.threadRootInfo?.repliesCount,
        localId = this.localId,
        isFollowing = this.isFollowing,
        isReplySentToChannel = this.threadReplyInfo?.replySentToChannel ?: false,
        threadRootText = this.threadReplyInfo?.rootText,
        authorType = "WORKSPACE_USER",
        threadRootExists = false,
        authorAppId = this.authorAppId
    )
}
