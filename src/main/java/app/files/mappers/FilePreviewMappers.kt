package app.files.mappers

import app.filepreview.FilePreview
import com.alrilia.feature.files.api.model.RemoteFile

/**
 * Builds the local preview row of a remote file as it was shared in [messageId] of [channelId]
 * at [sharedAtMilli]. The first thumbnail is kept, or an empty path when there is none.
 */
fun RemoteFile.toFilePreviewEntity(
    channelId: String,
    workspaceId: String,
    messageId: String,
    sharedAtMilli: Long,
): FilePreview = FilePreview(
    id = fileId,
    messageId = messageId,
    channelId = channelId,
    workspaceId = workspaceId,
    owner = owner,
    path = path,
    mimeType = mimeType,
    isPublic = isPublic,
    thumbnail = thumbnails?.firstOrNull()?.path.orEmpty(),
    savedTimestampMilli = savedTimestampMilli,
    uploadedAtMilli = uploadedAtMilli,
    sharedAtMilli = sharedAtMilli,
    size = size,
    name = name,
    duration = duration,
    audioRecording = audioRecording,
    waveform = waveform,
)
