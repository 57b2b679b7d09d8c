/*
 * Declares message-state writes for reactions, attachments and message updates, plus a
 * workspace-scoped delete.
 */
package app.messages

import androidx.room.Query

import app.threads2.ThreadMembershipEntity

/**
 * Interface for write operations that modify message state
 */
interface MessageWriter {

    suspend fun saveReactions(reactions: Array<ThreadMembershipEntity>)

    suspend fun deleteAttachments(messageId: String)

    suspend fun updateMessage(messageId: String)

    suspend fun updateAttachments(messageId: String, attachments: List<*>)

    /**
     * Deletes thread_membership rows whose workspaceId equals the argument, leaving other
     * workspaces' rows in place.
     */
    @Query("DELETE FROM thread_membership WHERE workspaceId = :workspaceId")
    suspend fun deleteByWorkspaceId(workspaceId: String)
}
