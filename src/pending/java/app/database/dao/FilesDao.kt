package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.files.RemoteFileEntity

@Dao
interface FilesDao {
    @Insert
    suspend fun insertFiles(files: Array<RemoteFileEntity>)

    @Query("DELETE FROM files WHERE id IN (:ids)")
    suspend fun deleteFiles(ids: Array<String>)

    /**
     * Removes every file row, across all channels and workspaces.
     */
    @Query("DELETE FROM files")
    suspend fun clearFiles()

    @Query("SELECT * FROM files WHERE id = :id")
    suspend fun findFileById(id: String): RemoteFileEntity?

    @Query("SELECT * FROM files WHERE remoteId = :remoteId")
    suspend fun findFileByRemoteId(remoteId: String): RemoteFileEntity?

    @Query("UPDATE files SET timestamp = :timestamp WHERE id = :id")
    suspend fun updateFileTimestamp(timestamp: Long, id: String)

    @Query("UPDATE files SET name = :name, title = :path WHERE id = :size")
    suspend fun updateFileMetadata(size: Long?, name: String, path: String)

    @Query("SELECT * FROM files WHERE chatId = :channelId")
    suspend fun getFilesByChannel(channelId: String): List<RemoteFileEntity>

    /**
     * Both lists are written with REPLACE, so rows whose key already exists are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun syncFiles(remoteFiles: ArrayList<RemoteFileEntity>, localFiles: ArrayList<RemoteFileEntity>)

    @Query("SELECT * FROM files WHERE messageId = :messageId")
    suspend fun getFilesForMessage(messageId: String): List<RemoteFileEntity>

    @Query("DELETE FROM files WHERE messageId = :messageId")
    suspend fun deleteFilesForMessage(messageId: String)

    @Query("DELETE FROM files WHERE messageId IN (:messageIds)")
    suspend fun deleteFilesForMessages(messageIds: List<String>)

    /**
     * The three range reads differ at the boundary. A file with createdHash equal to timestamp is
     * returned here and by getFilesBefore, but not by getFilesAfter.
     */
    @Query("SELECT * FROM files WHERE createdHash >= :timestamp")
    suspend fun getFilesSince(timestamp: Long): List<RemoteFileEntity>

    /**
     * Strictly older only. Files whose createdHash equals timestamp are kept, and files of other
     * channels are untouched.
     */
    @Query("DELETE FROM files WHERE chatId = :channelId AND createdHash < :timestamp")
    suspend fun deleteFilesOlderThan(timestamp: Long, channelId: String)

    @Query("SELECT * FROM files WHERE createdHash <= :timestamp")
    suspend fun getFilesBefore(timestamp: Long): List<RemoteFileEntity>

    @Query("SELECT COUNT(*) FROM files WHERE chatId = :channelId")
    suspend fun countFiles(channelId: String): Int

    @Query("SELECT * FROM files WHERE workspaceId = :workspaceId")
    suspend fun getRemoteFiles(workspaceId: String): List<RemoteFileEntity>

    @Query("SELECT * FROM files WHERE createdHash > :timestamp")
    suspend fun getFilesAfter(timestamp: Long): List<RemoteFileEntity>

    @Query("UPDATE files SET lastSuccess = :version WHERE id = :id")
    suspend fun updateAudioItemVersion(version: Long, id: String)

    /**
     * The read and the update run in one transaction. For example, audioFileFlag 4 becomes 5, and
     * null counts as 0, so it becomes 1.
     */
    @Transaction
    suspend fun updateAudioItem(id: String) {
        val file = findFileById(id)
        // An unknown id changes nothing.
        if (file != null) {
            val version = (file.audioFileFlag ?: 0L) + 1L
            updateAudioItemVersion(version, id)
        }
    }

    /**
     * Deletes the message's files, then inserts the new list. insertFiles aborts on a duplicate
     * key, and the throw rolls back the delete too.
     */
    @Transaction
    suspend fun replaceRemoteFilesForMessage(messageId: String, files: List<RemoteFileEntity>) {
        deleteFilesForMessage(messageId)
        insertFiles(files.toTypedArray().copyOf())
    }

    /**
     * Same as the single-message variant. An empty messageIds list deletes nothing, but the files
     * are still inserted.
     */
    @Transaction
    suspend fun replaceRemoteFilesForMessages(messageIds: List<String>, files: List<RemoteFileEntity>) {
        deleteFilesForMessages(messageIds)
        insertFiles(files.toTypedArray().copyOf())
    }
}
