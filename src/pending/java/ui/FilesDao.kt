/*
 * Declares storage for RemoteFile2 rows attached to messages and adds default methods that replace
 * files in a fixed order: any needed reads first, then the delete, then the insert.
 * replaceFilesKeepingLocalState reads the stored paths and download states before its delete,
 * since those rows are gone afterwards.
 */
package ui

import app.attachment2.RemoteFile2
import kotlinx.coroutines.flow.Flow
import query.AttachmentQuery

interface FilesDao {

    fun findByMessage(messageId: String): Flow<List<RemoteFile2>>

    suspend fun insertAll(files: ArrayList<RemoteFile2>)

    suspend fun deleteForMessagesAndIds(messageId: List<String>, ids: List<String>)

    suspend fun deleteForMessage(messageId: List<String>)

    suspend fun insertFiles(vararg files: RemoteFile2)

    suspend fun getByMessage(messageId: String): List<RemoteFile2>

    suspend fun getDownloadStates(messageId: String): List<RemoteFile2>

    suspend fun deleteByMessage(messageId: String)

    suspend fun findById(id: String): RemoteFile2?

    suspend fun updateDownloadCount(id: String, count: Long)

    suspend fun deleteById(id: String)

    suspend fun countByMessage(messageId: String): Int

    suspend fun getAll(): List<RemoteFile2>

    suspend fun deleteByIds(ids: Array<String>)

    suspend fun deleteOlderThan(timestamp: Long)

    suspend fun deleteAll()

    suspend fun updateThumbnail(id: String, thumbnail: String, size: Long?)

    suspend fun updateLocalPath(id: String, localPath: String)

    suspend fun search(query: AttachmentQuery): List<RemoteFile2>

    suspend fun getByWorkspace(workspaceId: String): List<RemoteFile2>

    suspend fun updateMessageFiles(messageId: String, ids: ArrayList<String>, timestamp: Long)

    /**
     * Deletes the files of the given messages with the ids of the new files, then inserts the new ones.
     */
    suspend fun deleteAndInsertFiles(messageId: List<String>, files: List<RemoteFile2>) {
        // Passes the ids of the incoming files along with the message ids; an empty files list
        // gives an empty id list and inserts nothing.
        deleteForMessagesAndIds(messageId, files.map { it.id })
        insertFiles(*files.toTypedArray())
    }

    // Deletes the files of the given messages, then inserts the new ones
    suspend fun replaceFilesForMessages(messageId: List<String>, files: List<RemoteFile2>) {
        deleteForMessage(messageId)
        insertFiles(*files.toTypedArray())
    }

    // Replaces the files of a message, keeping the local path and download state of stored files
    suspend fun replaceFilesKeepingLocalState(messageId: String, files: List<RemoteFile2>) {
        // Maps each stored file id to its local path; if ids repeat, associate keeps the last one.
        val localPaths = getByMessage(messageId).associate { it.id to it.localPath }
        val downloadStates = getDownloadStates(messageId).associate { it.id to it.downloadState }
        // A stored path wins over the incoming one, which is used only when the id is new or was
        // stored with a null path; for example, stored a with /x and incoming a with no path gives
        // /x. The download state passed is the stored one, or null for a new id; the incoming
        // file's own state is not among the arguments.
        val merged = files.map { file ->
            RemoteFile2(
                file.id, file.workspaceId, file.channelId, file.userId, file.path, file.mimeType,
                file.isPublic, file.thumbnail, file.size, file.duration, file.name, file.messageId,
                file.createdAt, file.width, file.height, file.downloadCount, file.isDeleted,
                file.waveform, localPaths[file.id] ?: file.localPath, file.updatedAt,
                downloadStates[file.id]
            )
        }
        deleteByMessage(messageId)
        insertFiles(*merged.toTypedArray())
    }

    suspend fun incrementDownloadCount(id: String) {
        // A missing id returns without writing; a null count counts as 0, so the first increment
        // writes 1, and a count of 4 becomes 5.
        val file = findById(id) ?: return
        updateDownloadCount(id, (file.downloadCount ?: 0L) + 1L)
    }
}
