/*
 * Declares pinned-message storage: inserting and removing, updating by message, and a Flow of a
 * channel's pins. A workspace-wide delete is given as a Room query.
 */
package app.database.dao

import com.alrilia.feature.database.model.PinnedMessageEntity
import kotlinx.coroutines.flow.Flow
import androidx.room.Query

interface PinnedMessageDao {
    suspend fun deletePinnedMessage(
        channelId: String,
        messageId: String
    )

    suspend fun insertPinnedMessages(messages: Array<PinnedMessageEntity>)

    suspend fun updatePinnedMessage(messageId: String, channelId: String, workspaceUserId: String?)

    fun observePinnedMessages(
        workspaceId: String,
        channelId: String
    ): Flow<List<PinnedMessageEntity>>

    /**
     * Yields a single entity or null, not a list, for the whole channel.
     */
    suspend fun findPinnedMessagesByChannel(channelId: String): PinnedMessageEntity?

    @Query("DELETE FROM pinned_messages WHERE workspaceId = :workspaceId")
    suspend fun deleteByWorkspaceId(workspaceId: String)
}
