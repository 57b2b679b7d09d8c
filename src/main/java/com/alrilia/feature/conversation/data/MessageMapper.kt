/*
 * Maps a Message into a MessageEntity. For left-channel and joined-channel messages, the text is
 * rebuilt through MessageTextFormatter. Thread reply and thread root details are flattened into
 * separate fields.
 */
package com.alrilia.feature.conversation.data

import app.entities.MessageEntity
import app.text.MessageTextFormatter
import com.alrilia.feature.conversation.data.blocks.BlockAdapter

/**
 * When overrideMessageId is non-null it replaces the message's own id in the entity; null keeps
 * this.id.
 */
fun Message.toDisplayMessage(
    overrideMessageId: String?,
    messageTextFormatter: MessageTextFormatter,
): MessageEntity {
    val actualSubtype = this.subtype
    // Only the left_channel and joined_channel types get rebuilt text; every other type keeps
    // this.text unchanged.
    val type = MessageType.fromSubtype(actualSubtype)
    val author = this.author
    val channelId = this.channelId
    val meta = this.meta
    val text = when (type) {
        MessageType.left_channel -> {
            // Missing meta yields an empty affected-users list, so the formatter is still called
            // rather than skipped.
            val affectedUsers = meta?.affectedUsers ?: emptyList()
            val textFromMeta =
                messageTextFormatter.buildLeftChannelText(author, channelId, affectedUsers)
            // If the formatter returns an empty string, the message's original text is used
            // instead.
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

    // An empty subtype is stored as "text", a null timestamp as "", and a missing
    // replySentToChannel as false. authorType is fixed to "WORKSPACE_USER" for every message.
    return MessageEntity(
        messageId = overrideMessageId ?: this.id,
        workspaceId = this.workspaceId,
        channelId = channelId,
        text = text,
        blocks = BlockAdapter.toJson(this.blocks),
        author = author,
        timestamp = this.timestamp ?: "",
        timestampMilli = this.timestampMilli,
        savedTimestampMilli = this.savedTimestampMilli,
        subtype = actualSubtype.ifEmpty { "text" },
        threadRootId = this.threadReplyInfo?.rootId.orEmpty(),
        edited = this.edited,
        deleted = this.deleted,
        threadLastReplyTimestamp = this.threadRootInfo?.lastReplyTimestampMilli,
        threadLastMarkTimestamp = this.threadRootInfo?.lastMarkTimestampMilli,
        lastMarkTimestamp = this.threadRootInfo?.lastMarkTimestamp,
        lastReplyTimestamp = this.threadRootInfo?.lastReplyTimestamp,
        repliesCount = this.threadRootInfo?.repliesCount,
        localId = this.localId,
        isFollowing = this.threadRootInfo?.isFollowing,
        replySentToChannel = this.threadReplyInfo?.replySentToChannel ?: false,
        rootMessageText = this.threadReplyInfo?.rootText,
        authorType = "WORKSPACE_USER",
    )
}
