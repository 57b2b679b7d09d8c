package app.events.usecase

import app.files.RemoteFileEntity
import com.alrilia.feature.events.events.NewFile

/**
 * The stored row of a file that came with a message event. The first thumbnail gives the preview
 * path and size; the event's flags are the audio waveform.
 */
fun NewFile.toRemoteFileEntity(workspaceId: String, messageId: String, channelId: String?) = RemoteFileEntity(
    id = fileId,
    workspaceId = workspaceId,
    channelId = channelId,
    owner = owner,
    path = path,
    mimeType = mimeType,
    isPublic = null,
    thumbnail = thumbnails?.firstOrNull()?.path.orEmpty(),
    savedTimestampMilli = null,
    size = null,
    name = name,
    draftMessageId = null,
    messageId = messageId,
    duration = 0L,
    height = thumbnails?.firstOrNull()?.height,
    width = thumbnails?.firstOrNull()?.width,
    waveform = flags,
)
