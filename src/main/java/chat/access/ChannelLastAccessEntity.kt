/*
 * Records when a channel in a workspace was last accessed, in milliseconds, for an optional user.
 */
package chat.access

data class ChannelLastAccessEntity(
    val channelId: String,
    val workspaceId: String,
    val lastAccessTimestampMs: Long,
    val userId: String?,
)
