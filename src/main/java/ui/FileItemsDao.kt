/*
 * Declares the suspending operations that store, update and delete file rows, keyed by file id,
 * message or workspace. It has no default bodies, so all of its behaviour comes from its
 * implementation.
 */
package ui

import app.calls.model.CallStatus
import app.entities.CallParticipantJunction
import entity.FileEntity

interface FileItemsDao {
    suspend fun deleteFilesForMessage(messageId: String)

    suspend fun insertFiles(workspaceId: String, files: List<FileEntity>)

    suspend fun replaceRemoteFiles(files: List<CallParticipantJunction>)

    suspend fun deleteFilesByIds(ids: List<String>)

    suspend fun deleteFile(id: String)

    suspend fun insertFile(file: FileEntity)

    suspend fun deleteFilesForWorkspace(workspaceId: String)

    suspend fun updateFile(id: String)

    suspend fun updateFileStatus(id: String, status: CallStatus)
}
