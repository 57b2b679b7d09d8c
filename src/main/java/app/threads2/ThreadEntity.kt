/*
 * Holds one thread message row keyed by messageId, with its workspace, channel, content, reply
 * count and read-tracking timestamps.
 */
package app.threads2

/**
 * Nullable fields such as threadRootId, repliesCount and isFollowing may be absent.
 */
data class ThreadEntity(
    val messageId: String,
    val localId: String?,
    val threadRootId: String?,
    val workspaceId: String,
    val channelId: String,
    val subtype: String,
    val text: String,
    val author: String,
    val blocks: String?,
    val deleted: Boolean,
    val repliesCount: Int?,
    val timestamp: String,
    val timestampMilli: Long,
    val threadLastReplyTimestamp: Long?,
    val threadLastMarkTimestamp: Long?,
    val savedTimestampMilli: Long?,
    val isFollowing: Boolean?,
    val replySentToChannel: Boolean,
    val unread: Boolean,
    val edited: Boolean,
    val rootMessageText: String?,
    val authorType: String,
)
