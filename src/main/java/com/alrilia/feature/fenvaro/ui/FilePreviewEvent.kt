/*
 * Defines the one-shot events that the file preview view model emits through uiEvents for the
 * screen to handle. Dismiss and LinkCopied carry no data, while each of the other events carries a
 * payload such as a visibility flag, a page position, a file id, a thread root id, or a file Uri
 * with its metadata.
 */
package com.alrilia.feature.fenvaro.ui

import android.net.Uri
import app.attachment.FileMetadata
import com.alrilia.feature.conversation.FileItem

sealed interface FilePreviewEvent {
    object Dismiss : FilePreviewEvent

    object LinkCopied : FilePreviewEvent

    data class MessageDetails(val rootMessageId: String) : FilePreviewEvent
    data class ReportToAlrilia(val fileId: String) : FilePreviewEvent
    data class DownloadProgress(val visible: Boolean) : FilePreviewEvent
    data class LoadingProgress(val visible: Boolean) : FilePreviewEvent
    data class VirtualPagePosition(val pagePosition: Int) : FilePreviewEvent
    data class ActionFailed(val message: Int) : FilePreviewEvent
    data class ShareToAlrilia(val fileItem: FileItem) : FilePreviewEvent
    data class ShareToOtherApp(val fileUri: Uri, val fileMetadata: FileMetadata) : FilePreviewEvent
    data class OpenDocumentFile(val fileUri: Uri, val fileMetadata: FileMetadata) : FilePreviewEvent
    data class OpenFileMenu(val canDeleteFile: Boolean, val canShareToOtherApp: Boolean) : FilePreviewEvent
}
