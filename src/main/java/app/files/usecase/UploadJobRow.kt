package app.files.usecase

import android.webkit.MimeTypeMap
import app.attachment.UploadType
import app.attachments.SyncStatus
import app.files.UploadFileEntity

/**
 * A new upload_job row for a file copied for upload. The file type is the MIME type of the
 * extension when one is known, else the extension; the status is stored in lower case. A job made
 * for a draft carries the draft id in pendingMessageId. Width and height are not stored: the
 * table has no columns for them.
 */
fun uploadJobRow(
    channelId: String?,
    createdAt: Long,
    fileName: String,
    filePath: String,
    fileWidth: Int?,
    fileHeight: Int?,
    extension: String,
    syncStatus: SyncStatus,
    clientMessageId: String?,
    fileSize: Int,
    isVoiceMemo: Boolean,
    uploadType: UploadType,
): UploadFileEntity = UploadFileEntity(
    localId = 0,
    channelId = channelId.orEmpty(),
    size = createdAt,
    path = filePath,
    name = fileName,
    fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: extension,
    status = syncStatus.name.lowercase(),
    uploadedAt = null,
    thumbnailPath = clientMessageId,
    sortOrder = null,
    attempts = fileSize,
    workspaceId = null,
    isSilent = isVoiceMemo,
    uploadType = uploadType,
    remoteId = null,
    isScheduled = false,
)
