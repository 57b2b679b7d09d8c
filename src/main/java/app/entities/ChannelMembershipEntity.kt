/*
 * Records that one user belongs to one channel within a workspace.
 */
package app.entities

data class ChannelMembershipEntity(
    val workspaceId: String,
    val channelId: String,
    val userId: String,
)
