/*
 * Holds a thread's unread state: its location, reply and mark timestamps, and follow flag.
 */
package app.threads2

data class ThreadUnreadEntity(
    val messageId: String,
    val workspaceId: String,
    val channelId: String,
    val timestampMilli: Long,
    val threadLastReplyTimestamp: Long,
    val threadLastMarkTimestamp: Long,
    val isFollowing: Boolean,
)
