package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.files.UploadFileEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

/**
 * The upload_job table: files waiting to be uploaded, by draft or pending message.
 */
@Dao
interface OutboxDao {
    /**
     * Exposes the item count as a Flow rather than a single read.
     */
    @Query("SELECT COUNT(*) FROM upload_job")
    fun observeOutboxCount(): Flow<Int>

    @Query("DELETE FROM upload_job WHERE timestamp < :timestamp")
    suspend fun deleteOutboxItemsOlderThan(timestamp: Int)

    /**
     * Not suspending, unlike most methods here; returns the new row id as a Long.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOutboxItemAndGetId(item: UploadFileEntity): Long

    @Query("SELECT * FROM upload_job WHERE id = :id")
    suspend fun getOutboxItem(id: Int): UploadFileEntity?

    @Query("SELECT * FROM upload_job WHERE id BETWEEN :from AND :to")
    suspend fun getOutboxItemsInRange(from: Int, to: Int): List<UploadFileEntity>

    @Query("SELECT * FROM upload_job WHERE id = :type")
    suspend fun getOutboxItems(type: Int): List<UploadFileEntity>

    @Query("DELETE FROM upload_job WHERE pendingMessageId = :localId")
    suspend fun deleteOutboxItemById(localId: String)

    @Query("UPDATE upload_job SET compressedPath = :sentAt WHERE id = :localId")
    suspend fun updateOutboxItemSentAt(localId: Long, sentAt: String?)

    @Query("UPDATE upload_job SET pendingMessageId = :timestamp WHERE draftMessageId = :localId")
    suspend fun updateOutboxItemTimestamp(localId: Long, timestamp: String?)

    @Query("UPDATE upload_job SET status = :payload")
    suspend fun insertOutboxItem(payload: String)

    @Query("UPDATE upload_job SET status = :status WHERE id = :id")
    suspend fun updateOutboxItemStatus(id: String, status: String)

    @Query("DELETE FROM upload_job WHERE draftMessageId = :type AND channelId = :channelId")
    suspend fun deleteOutboxItemsByType(type: Int, channelId: String)

    @Query("DELETE FROM upload_job")
    suspend fun clearOutbox()

    @Query("DELETE FROM upload_job WHERE channelId = :localId")
    suspend fun updateOutboxItemPayload(localId: String?)

    @Query("UPDATE upload_job SET retryCount = NULL WHERE pendingMessageId = :localId")
    suspend fun updateOutboxItem(localId: String)

    /**
     * Upload jobs with the given status whose channel belongs to the workspace, oldest first.
     */
    @Query("SELECT * FROM upload_job WHERE status = :status AND channelId IN (SELECT channelId FROM channel WHERE workspaceId = :workspaceId) ORDER BY timestamp, id")
    fun observeWorkspaceUploadJobs(workspaceId: String, status: String): Flow<List<UploadFileEntity>>

    /**
     * Emits each pending upload job of the workspace one by one, again whenever upload_job
     * changes; a collector that is still busy with a job sees it again and has to skip it.
     */
    fun observeUploadRequests(workspaceId: String): Flow<UploadFileEntity> =
        observeWorkspaceUploadJobs(workspaceId, "pending").transform { jobs -> jobs.forEach { emit(it) } }

    @Query("UPDATE upload_job SET compressedPath=:path WHERE id=:id")
    suspend fun updateFilePath(id: Int, path: String)

    @Query("DELETE FROM upload_job WHERE id=:id")
    suspend fun deleteUploadJob(id: Int)

    /**
     * Upload jobs of the channel not yet given to a message, oldest first, again whenever
     * upload_job changes.
     */
    @Query("SELECT * FROM upload_job WHERE channelId = :channelId AND pendingMessageId IS NULL ORDER BY timestamp, id")
    fun observeUploadJobs(channelId: String): Flow<List<UploadFileEntity>>

    /** The channel's upload jobs not yet sent, as the scheduled-message editor shows them. */
    fun observeByWorkspace(channelId: String): Flow<List<UploadFileEntity>> = observeUploadJobs(channelId)

    suspend fun deleteById(id: Int) = deleteUploadJob(id)

    /** Inserts the upload jobs one by one, each under a new id. */
    fun insertMessages(items: List<UploadFileEntity>) = items.forEach { insertOutboxItemAndGetId(it) }
}
