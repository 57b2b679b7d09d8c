/*
 * Links a user to a thread message within a workspace channel.
 */
package app.threads2

data class ThreadMembershipEntity(
    val workspaceId: String,
    val channelId: String,
    val messageId: String,
    val userId: String,
)
