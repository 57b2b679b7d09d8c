package app.database.dao

import app.entity.ScheduledMessageEntity
import kotlinx.coroutines.flow.Flow

interface ScheduledMessageDao {
    suspend fun insertScheduledMessages(vararg messages: ScheduledMessageEntity)

    suspend fun deleteScheduledMessages(workspaceId: String)

    suspend fun insertScheduledMessage(messageId: String)

    fun findScheduledMessages(
        workspaceId: String,
        channelId: String
    ): Flow<List<ScheduledMessageEntity>>

    /**
     * Clears every scheduled message of the workspace, then inserts the given list; swapping the
     * steps would delete the new rows too.
     */
    suspend fun deleteAndInsertScheduledMessages(
        workspaceId: String,
        messages: List<ScheduledMessageEntity>
    ) {
        this.deleteScheduledMessages(workspaceId)
        this.insertScheduledMessages(*messages.toTypedArray())
    }

    /**
     * Returns a Flow, whereas getScheduledMessageIds returns a single list.
     */
    fun observeScheduledMessages(workspaceId: String): Flow<List<ScheduledMessageEntity>>

    suspend fun updateScheduledMessageStatus(messageId: String, status: String)

    suspend fun deleteScheduledMessage(id: String)

    suspend fun getScheduledMessageIds(workspaceId: String): List<String>

    suspend fun updateScheduledMessages(
        channelId: String,
        messages: ArrayList<ScheduledMessageEntity>
    )

    fun findScheduledMessagesByChannel(
        workspaceId: String
    ): Flow<List<ScheduledMessageEntity>>
}
