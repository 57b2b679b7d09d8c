/*
 * Declares suspend calls on cached file-preview records alongside Room-annotated SQL methods on
 * the file_preview_cache table. The untyped calls return Any? and carry no SQL here, while the
 * annotated methods insert, update, select and delete rows by id, channelId, workspaceId,
 * accessTime or localPath. deleteFileEntries is the only method with a body; it turns records into
 * ids and reuses the id-based delete.
 */
package app.network.api

import androidx.room.Query

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import app.filepreview.AccessTimeUpdate
import app.filepreview.FilePreviewRecord
import app.filepreview.FilePreviewUpdate

interface ApiService {

    suspend fun getPreview(id: String): Any?

    suspend fun updatePreview(update: FilePreviewUpdate): Any?

    suspend fun deleteBefore(lastAccessedAt: Long): Any?

    suspend fun saveFilePreviews(records: Array<FilePreviewRecord>): Any?

    suspend fun setAccessTime(update: AccessTimeUpdate): Any?

    suspend fun deleteFilePreviews(ids: Array<String>): Any?

    suspend fun getPreviews(id: String): Any?

    suspend fun postItems(items: ArrayList<*>): Any?

    suspend fun sync(): Any?

    suspend fun getChannelInfo(channelId: String): Any?

    suspend fun syncItems(items: ArrayList<*>): Any?

    /** Deletes the cached file previews of the workspace. */
    @Query("DELETE FROM file_preview_cache WHERE workspaceId = :workspaceId")
    suspend fun logout(workspaceId: String)

    /**
     * REPLACE makes an inserted record that conflicts with an existing row overwrite it instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFileEntries(vararg entries: FilePreviewRecord)

    /**
     * With entity set, Room writes the fields of FilePreviewUpdate into the FilePreviewRecord row
     * matched by primary key; updateCachedAt does the same with AccessTimeUpdate.
     */
    @Update(entity = FilePreviewRecord::class)
    suspend fun updateFileEntry(update: FilePreviewUpdate)

    @Update(entity = FilePreviewRecord::class)
    suspend fun updateCachedAt(update: AccessTimeUpdate)

    @Query("DELETE FROM file_preview_cache WHERE id IN (:ids)")
    suspend fun deleteFileEntriesByIds(ids: List<String>)

    /** Deletes the cache rows of the given entries. */
    suspend fun deleteFileEntries(entries: List<FilePreviewRecord>) {
        // An empty list gives an empty IN list, so no row is deleted.
        deleteFileEntriesByIds(entries.map { it.id })
    }

    @Query("SELECT * FROM file_preview_cache WHERE channelId = :channelId")
    suspend fun getFilesByFileId(channelId: String): List<FilePreviewRecord>

    @Query("SELECT * FROM file_preview_cache WHERE id IN (:ids)")
    suspend fun getAllFilesByIds(vararg ids: String): List<FilePreviewRecord>

    @Query("SELECT * FROM file_preview_cache WHERE workspaceId = :workspaceId")
    suspend fun getFilesByWorkspaceId(workspaceId: String): List<FilePreviewRecord>

    /**
     * Most recently accessed rows come first.
     */
    @Query("SELECT * FROM file_preview_cache ORDER BY accessTime DESC")
    suspend fun getAllFileEntries(): List<FilePreviewRecord>

    /**
     * Strict less-than: with timestamp 1000, a row at 999 is returned and one at 1000 is not.
     */
    @Query("SELECT * FROM file_preview_cache WHERE accessTime < :timestamp")
    suspend fun getOldFiles(timestamp: Long): List<FilePreviewRecord>

    /** Returns those of the given local file names that a cache row refers to. */
    @Query("SELECT localPath FROM file_preview_cache WHERE localPath IN (:fileNames)")
    suspend fun getNonExistingFileKeys(fileNames: List<String>): List<String>
}
