package app.database.dao

import app.files.UploadFileEntity
import kotlinx.coroutines.flow.Flow

interface OutboxDao {
    /**
     * Exposes the item count as a Flow rather than a single read.
     */
    fun observeOutboxCount(): Flow<Int>

    suspend fun deleteOutboxItemsOlderThan(timestamp: Int)

    /**
     * Not suspending, unlike most methods here; returns the new row id as a Long.
     */
    fun insertOutboxItemAndGetId(item: UploadFileEntity): Long

    suspend fun getOutboxItem(id: Int): UploadFileEntity?

    suspend fun getOutboxItemsInRange(from: Int, to: Int): List<UploadFileEntity>

    suspend fun getOutboxItems(type: Int): List<UploadFileEntity>

    suspend fun deleteOutboxItemById(localId: String)

    suspend fun updateOutboxItemSentAt(localId: Long, sentAt: String?)

    suspend fun updateOutboxItemTimestamp(localId: Long, timestamp: String?)

    suspend fun insertOutboxItem(payload: String)

    suspend fun updateOutboxItemStatus(id: String, status: String)

    suspend fun deleteOutboxItemsByType(type: Int, channelId: String)

    suspend fun clearOutbox()

    suspend fun updateOutboxItemPayload(localId: String?)

    suspend fun updateOutboxItem(localId: String)
}
