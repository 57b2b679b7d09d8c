package app.files2

import app.filepreview.FilePreview
import app.filepreview.FilePreviewEmbedded
import app.filepreview.toFilePreviewItem
import app.filepreview2.FilePreviewItem
import app.files.mappers.toFilePreviewEntity
import app.util.FileUtils
import com.alrilia.feature.files.api.model.RemoteFile
import files.preview.FilePreviewItem as FileItem

/** The preview entity of a remote file shared in the given channel and message. */
fun FileUtils.toFileItem(
    file: RemoteFile,
    channelId: String,
    workspaceId: String,
    messageId: String,
    sharedAtMilli: Long,
): FilePreview = file.toFilePreviewEntity(channelId, workspaceId, messageId, sharedAtMilli)

fun FilePreviewEmbedded.toFileItem(userId: String?): FilePreviewItem = toFilePreviewItem(userId)

/** Size in bytes of the copy kept under [path], or 0 when there is none. */
fun FileStore.getFileSize(file: FileItem, path: String): Long? = getFile(path)?.length() ?: 0L
