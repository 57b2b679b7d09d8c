package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.entity.DraftMessageEntity
import com.alrilia.feature.conversation.data.blocks.Block
import com.alrilia.feature.database.embedded.DraftMessage
import kotlinx.coroutines.flow.Flow

@Dao
interface BlockDao {

    /**
     * This is a blocking read that returns null when missing. Room rejects it on the main thread
     * unless main-thread queries are allowed.
     */
    @Transaction @Query("SELECT * FROM draft_message WHERE id = :id")
    fun findBlockById(id: Long): DraftMessage?

    /**
     * The drafts of the workspace, newest first.
     */
    @Transaction @Query("SELECT * FROM draft_message WHERE workspaceId = :workspaceId ORDER BY timestamp DESC")
    fun observeBlockById(workspaceId: String): Flow<List<DraftMessage>>

    /**
     * Deletes the drafts of the workspace.
     */
    @Query("DELETE FROM draft_message WHERE workspaceId = :workspaceId")
    suspend fun observeBlocks(
        workspaceId: String?
    )

    /**
     * The draft with this id, or with a null id the draft of the workspace, thread and channel; a
     * null thread or channel matches a NULL column.
     */
    @Transaction @Query("SELECT * FROM draft_message WHERE (:id IS NULL AND workspaceId = :workspaceId AND threadId IS :threadId AND channelId IS :channelId) OR id = :id LIMIT 1")
    fun observeBlockCount(
        id: Long?,
        workspaceId: String?,
        threadId: String?,
        channelId: String?
    ): Flow<DraftMessage?>

    /**
     * Returns the number of rows changed, which is 0 when no draft has this id.
     */
    @Query("UPDATE draft_message SET text = :text, timestamp = :lastModified WHERE id = :id")
    fun updateBlockText(id: Long, lastModified: Long, text: String?): Int

    @Query("DELETE FROM draft_message WHERE id = :id")
    fun deleteBlockById(id: Long)

    /**
     * Returns the rowid of the inserted row. An existing row with the same key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBlock(block: DraftMessageEntity): Long

    @Query("DELETE FROM draft_message WHERE channelId IS :channelId AND workspaceId = :conversationId AND threadId IS :threadId")
    fun deleteBlocks(channelId: String?, conversationId: String?, threadId: String?)

    @Transaction @Query("SELECT * FROM draft_message WHERE channelId IS :channelId AND workspaceId = :conversationId AND text LIKE :deletedFilePlaceholder")
    fun findBlock(
        channelId: String?,
        conversationId: String?,
        deletedFilePlaceholder: String?
    ): DraftMessage?

    @Query("UPDATE draft_message SET text = :text, blocks = :blocks, timestamp = :lastModified WHERE id = :id")
    /**
     * Returns 0 when no draft has this id.
     */
    fun updateBlocks(
        id: Long,
        text: String?,
        blocks: List<Block>?,
        lastModified: Long
    ): Int

    /**
     * Only this row's position changes. Other rows are not shifted.
     */
    @Query("UPDATE draft_message SET timestamp = :newPosition WHERE id = :id")
    fun moveBlock(id: Long, newPosition: Long)

    @Query("SELECT id FROM draft_message WHERE workspaceId = :workspaceId AND channelId IS :channelId AND threadId IS :threadId")
    fun findDraftId(workspaceId: String, channelId: String?, threadId: String?): Long?

    /**
     * The id of the draft of this workspace, channel and thread. When there is none, an empty draft
     * is inserted and its id returned.
     */
    fun resolveDraftId(workspaceId: String, channelId: String?, threadId: String?): Long =
        findDraftId(workspaceId, channelId, threadId)
            ?: insertBlock(
                DraftMessageEntity(
                    id = 0,
                    workspaceId = workspaceId,
                    channelId = channelId,
                    threadId = threadId,
                    text = null,
                    blocks = null,
                    timestamp = System.currentTimeMillis()
                )
            )
}
