package mapper

import app.files.RemoteFileEntity
import app.files.mappers.toFilePreviewEntity
import com.alrilia.feature.files.api.model.RemoteFile

/**
 * Maps files from the backend to their stored rows.
 */
object RemoteFileMapper {

    /**
     * The first thumbnail gives the preview path; the row belongs to the given message.
     */
    fun toFileEntity(file: RemoteFile, messageId: String, workspaceId: String, channelId: String?) = RemoteFileEntity(
        id = file.fileId,
        workspaceId = workspaceId,
        channelId = channelId,
        owner = file.owner,
        path = file.path,
        mimeType = file.mimeType,
        isPublic = file.isPublic,
        thumbnail = file.thumbnails?.firstOrNull()?.path.orEmpty(),
        savedTimestampMilli = file.savedTimestampMilli,
        size = file.size,
        name = file.name,
        draftMessageId = null,
        messageId = messageId,
        duration = file.duration,
        height = file.height,
        width = file.width,
        audioRecording = file.audioRecording,
        waveform = file.waveform,
    )

    /**
     * The preview row of [file] as shared in [messageId] of [channelId] at [sharedAtMilli].
     */
    fun toFilePreview(file: RemoteFile, channelId: String, workspaceId: String?, messageId: String, sharedAtMilli: Long) =
        file.toFilePreviewEntity(channelId, workspaceId.orEmpty(), messageId, sharedAtMilli)
}
