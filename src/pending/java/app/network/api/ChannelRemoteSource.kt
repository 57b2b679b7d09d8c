package app.network.api

import androidx.room.Query
import androidx.room.Transaction
import app.filepreview.FilePreview
import kotlinx.coroutines.flow.Flow

/**
 * Only saveFilePreviews, getFilePreviews, clearData and destroy have typed results. The other
 * suspending calls return Any?.
 */
interface ChannelRemoteSource {

    suspend fun getById(id: String): Any?

    suspend fun update(id: String, value: String): Any?

    fun observeChannel(id: String, value: String): Flow<*>

    suspend fun deleteById(id: String): Any?

    suspend fun saveFilePreviews(items: Array<FilePreview>)

    suspend fun setAccessTime(id: String, time: Long?): Any?

    suspend fun getFilePreviews(id: String): List<FilePreview>

    suspend fun clearData()

    suspend fun markRead(id: String): Any?

    suspend fun withBlock(block: (Any?) -> Any?): Any?

    fun getPreviews(id: String): PreviewListLiveData

    suspend fun deleteFilePreviews(ids: Array<String>): Any?

    suspend fun destroy(id: String)

    @Query("SELECT * FROM file_preview WHERE messageId = :messageId")
    suspend fun fetchFilePreviews(messageId: String): List<FilePreview>

    /**
     * Runs the block as one unit; the database implementation wraps it in a transaction.
     */
    @Transaction
    suspend fun syncPreviews(block: suspend () -> Unit) {
        block()
    }

    @Query("UPDATE file_preview SET savedTimestampMilli = :savedTimestampMilli WHERE id = :fileId")
    suspend fun updateSavedTimestamp(fileId: String, savedTimestampMilli: Long)
}
