package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.files.RemoteFileEntity
import com.alrilia.feature.files.api.model.RemoteFile
import kotlinx.coroutines.flow.Flow
import mapper.RemoteFileMapper

@Dao
interface FilesDao {
    @Insert
    suspend fun insertFiles(files: Array<RemoteFileEntity>)

    @Query("DELETE FROM remote_file WHERE id IN (:ids)")
    suspend fun deleteFiles(vararg ids: String)

    /**
     * Removes every file row, across all channels and workspaces.
     */
    @Query("DELETE FROM remote_file")
    suspend fun clearFiles()

    @Query("DELETE FROM remote_file WHERE workspaceId = :workspaceId")
    suspend fun deleteByWorkspaceId(workspaceId: String)

    @Query("SELECT * FROM remote_file WHERE id = :id")
    suspend fun findFileById(id: String): RemoteFileEntity?

    @Query("SELECT * FROM remote_file WHERE id = :remoteId")
    suspend fun findFileByRemoteId(remoteId: String): RemoteFileEntity?

    @Query("UPDATE remote_file SET savedTimestampMilli = :timestamp WHERE id = :id")
    suspend fun updateFileTimestamp(timestamp: Long, id: String)

    @Query("UPDATE remote_file SET savedTimestampMilli = :savedTimestamp WHERE id = :fileId AND workspaceId = :workspaceId")
    suspend fun updateFileMetadata(savedTimestamp: Long?, fileId: String, workspaceId: String)

    @Query("SELECT * FROM remote_file WHERE channelId = :channelId")
    suspend fun getFilesByChannel(channelId: String): List<RemoteFileEntity>

    /**
     * Both lists are written with REPLACE, so rows whose key already exists are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun syncFiles(remoteFiles: ArrayList<RemoteFileEntity>, localFiles: ArrayList<RemoteFileEntity>)

    @Query("SELECT * FROM remote_file WHERE messageId = :messageId")
    suspend fun getFilesForMessage(messageId: String): List<RemoteFileEntity>

    @Query("DELETE FROM remote_file WHERE messageId = :messageId")
    suspend fun deleteFilesForMessage(messageId: String)

    @Query("DELETE FROM remote_file WHERE messageId IN (:messageIds)")
    suspend fun deleteFilesForMessages(messageIds: List<String>)

    /**
     * The three range reads compare the time of the file's message and differ at the boundary. A
     * file whose message time equals timestamp is returned here and by getFilesBefore, but not by
     * getFilesAfter.
     */
    @Query("SELECT remote_file.* FROM remote_file INNER JOIN message ON message.messageId = remote_file.messageId WHERE message.timestampMilli >= :timestamp")
    suspend fun getFilesSince(timestamp: Long): List<RemoteFileEntity>

    /**
     * Strictly older only. Files whose message time equals timestamp are kept, and files of other
     * channels are untouched.
     */
    @Query("DELETE FROM remote_file WHERE channelId = :channelId AND messageId IN (SELECT messageId FROM message WHERE channelId = :channelId AND timestampMilli < :timestamp)")
    suspend fun deleteFilesOlderThan(timestamp: Long, channelId: String)

    @Query("SELECT remote_file.* FROM remote_file INNER JOIN message ON message.messageId = remote_file.messageId WHERE message.timestampMilli <= :timestamp")
    suspend fun getFilesBefore(timestamp: Long): List<RemoteFileEntity>

    @Query("SELECT * FROM remote_file WHERE id = :fileId LIMIT 1")
    suspend fun countFiles(fileId: String): RemoteFileEntity?

    @Query("SELECT * FROM remote_file WHERE workspaceId = :workspaceId")
    suspend fun getRemoteFiles(workspaceId: String): List<RemoteFileEntity>

    @Query("SELECT remote_file.* FROM remote_file INNER JOIN message ON message.messageId = remote_file.messageId WHERE message.timestampMilli > :timestamp")
    suspend fun getFilesAfter(timestamp: Long): List<RemoteFileEntity>

    @Query("UPDATE remote_file SET audioFileFlag = :version WHERE id = :id")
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

    /**
     * Files uploaded from the composer into the channel and not yet given to a message (empty
     * message id), again whenever remote_file changes.
     */
    @Query("SELECT * FROM remote_file WHERE channelId = :channelId AND messageId = ''")
    fun observeFiles(channelId: String): Flow<List<RemoteFileEntity>>

    /**
     * Stores files read from the server under the workspace, as files not yet given to a message.
     */
    suspend fun insertFromPayload(workspaceId: String?, filesPayload: List<RemoteFile>) {
        insertFiles(filesPayload.map { RemoteFileMapper.toFileEntity(it, "", workspaceId ?: it.workspaceId.orEmpty(), null) }.toTypedArray())
    }

    suspend fun findById(id: String): RemoteFileEntity? = findFileById(id)

    suspend fun updateFileStatus(fileId: String, workspaceId: String, savedTimestamp: Long?) =
        updateFileMetadata(savedTimestamp, fileId, workspaceId)

    /** The composer's pending files of the channel, as the scheduled-message editor shows them. */
    fun observeByWorkspace(channelId: String): Flow<List<RemoteFileEntity>> = observeFiles(channelId)

    suspend fun deleteByIds(ids: Array<String>) = deleteFiles(*ids)
}
