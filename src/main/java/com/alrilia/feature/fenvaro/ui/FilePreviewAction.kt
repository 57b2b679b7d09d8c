/*
 * Defines the closed set of one-shot events that the file preview view model emits through its
 * event channel for the screen to handle. They cover menus, opening and sharing files, copying
 * links, reporting, thread navigation, failures and progress indicators. Because the type is
 * sealed, a when over these events can be exhaustive.
 */
package com.alrilia.feature.fenvaro.ui

import android.net.Uri
import com.alrilia.feature.conversation.FileItem
import app.activity.launchers.FileMetadata

sealed interface FilePreviewAction {
    data class OpenFileMenu(val canDeleteFile: Boolean, val canShareToOtherApp: Boolean) : FilePreviewAction
    object Dismiss : FilePreviewAction

    data class OpenDocumentFile(val fileUri: Uri, val fileMetadata: FileMetadata) : FilePreviewAction
    data class ShareToOtherApp(val fileUri: Uri, val fileMetadata: FileMetadata) : FilePreviewAction
    data class ShareToAlrilia(val fileItem: FileItem) : FilePreviewAction

    object LinkCopied : FilePreviewAction
    /**
     * Emitted with false when a download is cancelled, to hide the indicator.
     */
    data class DownloadProgress(val visible: Boolean) : FilePreviewAction
    data class ReportToAlrilia(val fileId: String) : FilePreviewAction
    data class MessageDetails(val rootMessageId: String) : FilePreviewAction

    data class ActionFailed(val message: Int) : FilePreviewAction
    data class LoadingProgress(val visible: Boolean) : FilePreviewAction
    data class VirtualPagePosition(val pagePosition: Int) : FilePreviewAction
}
