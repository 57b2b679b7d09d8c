package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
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
    @Query("SELECT * FROM DraftMessageEntity WHERE id = :id")
    fun findBlockById(id: Long): DraftMessage?

    @Query("SELECT * FROM DraftMessageEntity WHERE id = :id")
    fun observeBlockById(id: String): Flow<DraftMessage?>

    /**
     * Rows with null fallbackText are skipped. A null channelId matches nothing, because "= NULL"
     * is never true in SQL.
     */
    @Query("SELECT * FROM DraftMessageEntity WHERE channelId = :channelId AND fallbackText IS NOT NULL ORDER by id")
    suspend fun observeBlocks(
        channelId: String?
    ): List<DraftMessage>

    /**
     * A null commentId counts drafts for every comment. A non-null one counts only that comment. A
     * null channelId, conversationId or userId always yields 0.
     */
    @Query("SELECT COUNT(*) FROM DraftMessageEntity WHERE channelId = :channelId AND conversationId = :conversationId AND userId = :userId AND fallbackText IS NOT NULL AND (:commentId IS NULL OR commentId = :commentId)")
    fun observeBlockCount(
        channelId: Long?,
        conversationId: String?,
        userId: String?,
        commentId: String?
    ): Flow<Int>

    /**
     * Returns the number of rows changed, which is 0 when no draft has this id.
     */
    @Query("UPDATE DraftMessageEntity SET text = :text, lastModified = :lastModified WHERE id = :id")
    fun updateBlockText(id: Long, lastModified: Long, text: String?): Int

    @Query("DELETE FROM DraftMessageEntity WHERE id = :id")
    fun deleteBlockById(id: Long)

    /**
     * Returns the rowid of the inserted row. An existing row with the same key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBlock(block: DraftMessageEntity): Long

    /**
     * Only rows whose cachedAt differs from lastModified are deleted. Rows written by updateBlocks
     * have both set equal, so they stay. Null arguments match nothing.
     */
    @Query("DELETE FROM DraftMessageEntity WHERE channelId = :channelId AND userId = :conversationId AND threadId = :threadId AND cachedAt != lastModified")
    fun deleteBlocks(channelId: String?, conversationId: String?, threadId: String?)

    @Query("SELECT * FROM DraftMessageEntity WHERE channelId = :channelId AND userId = :conversationId AND text LIKE :deletedFilePlaceholder")
    fun findBlock(
        channelId: String?,
        conversationId: String?,
        deletedFilePlaceholder: String?
    ): DraftMessage?

    @Query(
        """
        UPDATE DraftMessageEntity SET
          text = :text,
          cachedAt = :lastModified,
          lastModified = :lastModified
          WHERE id = :id AND userId = :conversationId
        """
    )
    /**
     * Sets cachedAt and lastModified to the same value. Returns 0 when the id and userId pair does
     * not match.
     */
    fun updateBlocks(
        id: Long,
        conversationId: String?,
        text: List<Block>?,
        lastModified: Long
    ): Int

    /**
     * Only this row's position changes. Other rows are not shifted.
     */
    @Query("UPDATE DraftMessageEntity SET position = :newPosition WHERE id = :id")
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
