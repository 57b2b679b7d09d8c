package app.attachments

import app.conversation.files.TempFileItem
import app.files.RemoteFileEntity

/**
 * Stored files as rows of a message's attachment list; a blank thumbnail counts as none. Null
 * entries are skipped.
 */
fun List<RemoteFileEntity?>.toFileAttachments(): List<TempFileItem> = filterNotNull().map {
    TempFileItem(
        uploadJobId = null,
        remoteFileId = it.id,
        name = it.name,
        fileType = it.mimeType,
        thumbnail = it.thumbnail.ifBlank { null },
        audioRecording = it.audioRecording,
        duration = it.duration,
        waveform = it.waveform,
        path = it.path,
        isUploading = false,
        isScheduledMessage = it.isScheduledMessage,
    )
}
