package app.drafts

import app.attachments.SyncStatus
import app.attachments.TempFileItem
import app.database.dao.FilesDao
import app.files.RemoteFileEntity
import app.attachment2.RemoteFile2
import app.files.UploadFileEntity
import app.activity.launchers.FileUtils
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

/**
 * Upload jobs not yet sent as composer attachments; images show their local file as thumbnail.
 */
@JvmName("uploadJobsToTempFileItems")
fun List<UploadFileEntity>.toTempFileItems(): List<TempFileItem> = map {
    val imagePath = it.path.takeIf { _ -> FileUtils.isImageMimeType(it.fileType) }
    TempFileItem(
        uploadJobId = it.localId,
        name = it.name,
        fileType = it.fileType,
        thumbnail = imagePath,
        thumbnailPreview = imagePath,
        audioRecording = it.isSilent,
        waveform = emptyList(),
        path = it.path,
        uploadingStatus = SyncStatus.entries.firstOrNull { status -> status.name.equals(it.status, ignoreCase = true) }
            ?: SyncStatus.PENDING,
    )
}

/**
 * The table keeps no time at which a file was added, so addedAt is 0.
 */
internal fun RemoteFileEntity.toRemoteFile2() = RemoteFile2(
    id = id,
    workspaceId = workspaceId,
    channelId = channelId,
    owner = owner,
    path = path,
    mimeType = mimeType,
    isPublic = isPublic,
    thumbnail = thumbnail,
    savedTimestampMilli = savedTimestampMilli,
    size = size,
    name = name,
    messageId = messageId,
    duration = duration,
    height = height,
    width = width,
    audioFileFlag = audioFileFlag,
    audioRecording = audioRecording,
    waveform = waveform,
    addedAt = 0L,
)
