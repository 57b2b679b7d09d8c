package app.attachment2

import com.alrilia.feature.conversation.FileItem

/**
 * Builds the [FileItem] of a local attachment from the fields [AttachmentItem.toFileItem] names.
 * The attachment is the user's own upload; a preview address serves as the thumbnail, and a
 * timestamp of 0 means the file was never saved.
 */
internal fun FileItem(
    id: String,
    remoteLocalPath: String,
    name: String,
    size: Long,
    mimeType: String,
    previewUrl: String?,
    isLoading: Boolean,
    isRounded: Boolean,
    thumbnailUrl: String?,
    timestamp: Long,
    height: Int?,
    width: Int?,
    isSecure: Boolean,
    reactions: List<Any>,
    link: String?,
): FileItem = FileItem(
    id = id,
    path = remoteLocalPath,
    name = name,
    size = size,
    fileType = mimeType,
    thumbnail = previewUrl ?: thumbnailUrl ?: link,
    isUploading = isLoading,
    isUserOwner = true,
    savedTimestampMilli = timestamp.takeIf { it > 0L },
    duration = 0,
    height = height,
    width = width,
    audioRecording = false,
    waveform = emptyList(),
)
