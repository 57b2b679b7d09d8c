package app.entities

import com.alrilia.feature.conversation.data.MessageText

/**
 * Open for subclassing; timestamp and lastReplyAt are strings, while updatedAt, deletedAt and
 * sentAt are Long.
 */
open class MessageEntity(
    val messageId: String,
    val workspaceId: String,
    val channelId: String,
    val text: String,
    val markup: String?,
    val author: String,
    val timestamp: String,
    val updatedAt: Long,
    val deletedAt: Long? = null,
    val subtype: String,
    val threadRootId: String,
    val isPinned: Boolean,
    val isEdited: Boolean,
    val replyCount: Int? = null,
    val permalink: String? = null,
    val reactionCount: Long? = null,
    val lastReplyAt: String? = null,
    val readAt: Long? = null,
    val position: Int? = null,
    val sourceId: String? = null,
    val isStarred: Boolean? = null,
    val isHidden: Boolean = false,
    val editorId: String? = null,
    val sentAt: Long = 0,
    val authorType: String,
    val isBot: Boolean = false,
    val isSystem: Boolean = false,
    val clientId: String? = null,
    val nonce: String? = null,
) {
    /**
     * Nothing is cached, so every call parses text and markup again.
     */
    fun toMessageText() = MessageText.fromJson(text, markup)
}
