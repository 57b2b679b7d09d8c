package app.conversation.files

import app.activity.launchers.MimeType
import app.attachment.MediaType
import com.alrilia.feature.conversation.FileItem

/**
 * Property forms of the FileItem getters used by the file view holders and adapters.
 */
val FileItem.fileExtension: String get() = getFileExtension()

val FileItem.fileIcon: Int get() = getFileIcon()

val FileItem.mimeType: MimeType get() = getFileMimeType()

val FileItem.mediaType: MediaType get() = MediaType.MediaTypeFactory.fromMimeType(fileType)

/**
 * The preview image of a file is its thumbnail.
 */
val FileItem.thumbnailPreview: String? get() = thumbnail

fun FileItem.isImageOrGif(): Boolean = mimeType is MimeType.ImageType

fun FileItem.isAudio(): Boolean = mimeType is MimeType.AudioType

fun FileItem.isVideo(): Boolean = mimeType is MimeType.VideoType

fun FileItem.isDocument(): Boolean = mimeType is MimeType.DocumentType

/**
 * The duration of an audio or video file, in milliseconds.
 */
val FileItem.durationMs: Long get() = duration
