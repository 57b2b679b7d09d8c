package app.entities

import app.json.adapters.BlockListAdapterFactory
import com.alrilia.feature.conversation.data.MessageText

/**
 * Open for subclassing; timestamp and lastMarkTimestamp are strings, while timestampMilli,
 * savedTimestampMilli and updateMessageFlag are Long.
 */
open class MessageEntity(
    val messageId: String,
    val workspaceId: String,
    val channelId: String,
    val text: String,
    val blocks: String?,
    val author: String,
    val timestamp: String,
    val timestampMilli: Long,
    val savedTimestampMilli: Long? = null,
    val subtype: String,
    val threadRootId: String,
    val edited: Boolean,
    val deleted: Boolean,
    val retryCount: Int? = null,
    val lastReplyTimestamp: String? = null,
    val threadLastReplyTimestamp: Long? = null,
    val lastMarkTimestamp: String? = null,
    val threadLastMarkTimestamp: Long? = null,
    val repliesCount: Int? = null,
    val localId: String? = null,
    val isFollowing: Boolean? = null,
    val replySentToChannel: Boolean = false,
    val rootMessageText: String? = null,
    val updateMessageFlag: Long = 0,
    val authorType: String,
    val isEphemeralMessage: Boolean = false,
    val markedAsUnread: Boolean = false,
    val authorAppId: String? = null,
    val draftId: String? = null,
) {
    /**
     * Nothing is cached, so every call parses blocks again.
     */
    fun toMessageText() = MessageText(text, blocks?.let { BlockListAdapterFactory.createBlockAdapter().fromJson(it) })
}
