/*
 * Declares access to channel membership rows: batch insert, per-channel reads, name and topic
 * updates, a count, and a workspace-wide delete.
 */
package ui

import androidx.room.Query

import app.entities.ChannelMembershipEntity

interface MemberDao {

    suspend fun insertMembers(items: Array<ChannelMembershipEntity>)

    suspend fun findByChannel(channelId: String): List<ChannelMembershipEntity>

    suspend fun updateChannelName(channelId: String, name: String)

    fun findOne(workspaceId: String, channelId: String, userId: String): ChannelMembershipEntity

    suspend fun updateTopic(channelId: String, topic: String)

    suspend fun countAll(): Int

    /**
     * Same SQL as the membership delete in AttachmentDao, scoped to one workspace id.
     */
    @Query("DELETE FROM channel_membership WHERE workspaceId = :workspaceId")
    suspend fun deleteByWorkspaceId(workspaceId: String)
}
