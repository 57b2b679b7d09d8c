package app.database.dao

import com.alrilia.feature.database.model.PinnedMessageEntity
import kotlinx.coroutines.flow.Flow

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
     * Despite the plural name, returns at most one entity, or null, for the channel.
     */
    suspend fun findPinnedMessagesByChannel(channelId: String): PinnedMessageEntity?
}
