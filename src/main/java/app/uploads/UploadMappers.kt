package app.uploads

import app.attachment2.AttachmentItem
import app.attachments.TempFileItem
import app.users.CommonUtils
import app.activity.launchers.FileUtils
import app.conversation.files.TempFileItem as AttachmentFileItem
import app.files.UploadFileEntity

/** The pending uploads as file items of the message being written. */
fun List<AttachmentItem>.toUiModels(): ArrayList<TempFileItem> = with(CommonUtils) { this@toUiModels.toUiModels() }

/**
 * Upload jobs as rows of a message's attachment list, marked as uploading; images show their local
 * file. Null entries are skipped.
 */
fun List<UploadFileEntity?>.toPendingAttachments(): List<AttachmentFileItem> = filterNotNull().map {
    AttachmentFileItem(
        uploadJobId = it.localId,
        remoteFileId = null,
        name = it.name,
        fileType = it.fileType,
        thumbnail = it.path.takeIf { _ -> FileUtils.isImageMimeType(it.fileType) },
        audioRecording = it.isSilent,
        duration = null,
        waveform = emptyList(),
        path = it.path,
        isUploading = true,
        isScheduledMessage = it.isScheduled,
    )
}
