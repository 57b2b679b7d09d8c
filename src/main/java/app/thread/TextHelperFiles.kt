/*
 * Extension properties give RemoteFileEntity another set of property names, each returning one
 * existing column unchanged. Two FileUtils extensions pass a MIME type string on to its image and
 * video checks.
 */
package app.thread

import app.activity.launchers.FileUtils
import app.files.RemoteFileEntity

/*
 * The stored file's columns under the names TextHelper.toTempFileItems reads.
 */
internal val RemoteFileEntity.thumbnailUrl: String get() = thumbnail
internal val RemoteFileEntity.url: String get() = path
internal val RemoteFileEntity.fileName: String get() = name
internal val RemoteFileEntity.isSensitive: Boolean get() = audioRecording
internal val RemoteFileEntity.description: List<Int> get() = waveform
internal val RemoteFileEntity.metadata: Boolean get() = isScheduledMessage

internal fun FileUtils.isImage(type: String): Boolean = isImageMimeType(type)
internal fun FileUtils.isVideo(type: String): Boolean = isVideoMimeType(type)
