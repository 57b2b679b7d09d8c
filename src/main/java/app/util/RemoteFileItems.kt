package app.util

import app.filepreview.FilePreview
import com.alrilia.feature.files.api.model.RemoteFile
import mapper.RemoteFileMapper

/** The preview entity of this file as shared in the given channel and message. */
fun RemoteFile.toMessageFileItem(
    channelId: String,
    workspaceId: String?,
    messageId: String,
    sharedAtMilli: Long,
): FilePreview = RemoteFileMapper.toFilePreview(this, channelId, workspaceId, messageId, sharedAtMilli)
