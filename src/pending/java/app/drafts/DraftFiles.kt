package app.drafts

import app.attachments.SyncStatus
import app.attachments.TempFileItem
import app.database.dao.FilesDao
import app.files.RemoteFileEntity
import com.alrilia.feature.files.api.model.RemoteFile
import mapper.RemoteFileMapper

/**
 * The remote_file rows of drafts and scheduled messages, keyed by the message id. Files uploaded
 * from the composer and not yet given to a message have an empty message id.
 */
suspend fun FilesDao.deleteForMessage(messageId: String) = deleteFilesForMessage(messageId)

suspend fun FilesDao.replaceFiles(messageIds: List<String>, files: List<RemoteFileEntity>) =
    replaceRemoteFilesForMessages(messageIds, files)

suspend fun FilesDao.getPendingFileIds(): List<String> = getFilesForMessage("").map { it.id }

/**
 * Moves the files of the message oldId to the message newId.
 */
suspend fun FilesDao.updateMessageId(newId: String, oldId: String) {
    val files = getFilesForMessage(oldId)
    deleteFilesForMessage(oldId)
    insertFiles(files.map { it.copy(messageId = newId) }.toTypedArray())
}

/**
 * The stored row of a file of a draft or scheduled message.
 */
fun RemoteFile.toFileEntity(
    messageId: String,
    workspaceId: String,
    channelId: String?,
    audioRecording: Boolean = this.audioRecording
): RemoteFileEntity =
    RemoteFileMapper.toFileEntity(this, messageId, workspaceId, channelId).copy(audioRecording = audioRecording)

/**
 * Stored files as uploaded composer attachments.
 */
fun List<RemoteFileEntity>.toTempFileItems(): List<TempFileItem> = map {
    TempFileItem(
        remoteFileId = it.id,
        name = it.name,
        fileType = it.mimeType,
        thumbnail = it.thumbnail.ifBlank { null },
        audioRecording = it.audioRecording,
        durationMs = it.duration,
        waveform = it.waveform,
        path = it.path,
        uploadingStatus = SyncStatus.UPLOADED,
    )
}
