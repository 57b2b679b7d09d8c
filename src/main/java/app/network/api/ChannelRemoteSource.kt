/*
 * Declares channel and file-preview operations, part untyped suspend calls and part Room-annotated
 * SQL over the file_preview table. The annotated queries filter by messageId, channelId,
 * workspaceId or file id. Both ordered channel reads sort by sharedAtMilli ascending, one as a
 * list and one as a PagingSource for paged loading. syncPreviews and runInTransaction each just
 * invoke the block they receive, so callers can group several of the other calls inside them.
 */
package app.network.api

import androidx.paging.PagingSource
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.filepreview.FilePreview
import app.filepreview.FilePreviewEmbedded
import kotlinx.coroutines.flow.Flow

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

    fun getPreviews(id: String): PagingSource<Int, FilePreviewEmbedded>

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

    /**
     * Changes only savedTimestampMilli; an id with no row updates nothing.
     */
    @Query("UPDATE file_preview SET savedTimestampMilli = :savedTimestampMilli WHERE id = :fileId")
    suspend fun updateSavedTimestamp(fileId: String, savedTimestampMilli: Long)

    /**
     * Filters by workspaceId, so every preview of the workspace is removed, across all its
     * channels.
     */
    @Query("DELETE FROM file_preview WHERE workspaceId = :workspaceId")
    suspend fun clearChannelCache(workspaceId: String)

    /**
     * Runs the block as one unit; the database implementation wraps it in a transaction.
     */
    @Transaction
    suspend fun runInTransaction(block: suspend () -> Unit) {
        block()
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFiles(vararg files: FilePreview)

    @Query("DELETE FROM file_preview WHERE id IN (:ids)")
    suspend fun deleteFiles(vararg ids: String)

    /**
     * deleteFilesByChannelId and clearFiles run the identical statement.
     */
    @Query("DELETE FROM file_preview WHERE channelId = :channelId")
    suspend fun deleteFilesByChannelId(channelId: String)

    @Query("DELETE FROM file_preview WHERE channelId = :channelId")
    suspend fun clearFiles(channelId: String)

    @Query("SELECT * FROM file_preview WHERE channelId = :channelId ORDER BY sharedAtMilli ASC")
    suspend fun getFiles(channelId: String): List<FilePreview>

    /**
     * Same rows and order as getFiles, served page by page.
     */
    @Transaction
    @Query("SELECT * FROM file_preview WHERE channelId = :channelId ORDER BY sharedAtMilli ASC")
    fun getFilesChannel(channelId: String): PagingSource<Int, FilePreviewEmbedded>

    /**
     * A null messageId makes the second test true for every row, so getFile("f1", null) returns
     * the first row with id f1 whatever its message, or null when there is none. observeFile
     * applies the same filter as a Flow.
     */
    @Transaction
    @Query("SELECT * FROM file_preview WHERE id = :fileId AND (:messageId IS NULL OR messageId = :messageId) LIMIT 1")
    suspend fun getFile(fileId: String, messageId: String?): FilePreviewEmbedded?

    @Transaction
    @Query("SELECT * FROM file_preview WHERE id = :fileId AND (:messageId IS NULL OR messageId = :messageId) LIMIT 1")
    fun observeFile(fileId: String, messageId: String?): Flow<FilePreviewEmbedded?>
}
