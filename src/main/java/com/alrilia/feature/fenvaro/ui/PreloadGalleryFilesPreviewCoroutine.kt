/*
 * Asks the repository to update the gallery's file. If that fails, it fetches the remote file
 * instead, publishes that file's page position and makes it the selected file. Whichever way the
 * update ends, refreshTrigger is set so anything observing it reloads.
 */
package com.alrilia.feature.fenvaro.ui

import app.util.FileUtils
import result.Result

class PreloadGalleryFilesPreviewCoroutine(
    private val viewModel: FilePreviewViewModel,
    private val chatId: String,
    private val fileId: String
) {
    suspend fun run() {
        when (
            viewModel.filePreviewRepository.updateFile(
                chatId,
                fileId,
                viewModel.currentFileId,
                viewModel.requireFileId(),
                viewModel.getWorkspaceId()
            )
        ) {
            is Result.Failure -> {
                // Fallback path: if the remote fetch returns null, the current selection and page
                // position are left as they are.
                val file = viewModel.filePreviewRepository.fetchRemoteFile(
                    chatId,
                    fileId,
                    viewModel.currentFileId,
                    viewModel.getWorkspaceId()
                )?.let(FileUtils::toListItem)
                if (file != null) {
                    viewModel.eventChannel.emit(
                        FilePreviewAction.VirtualPagePosition(
                            file.virtualPosition ?: -1
                        )
                    )
                    // The page position is emitted before the selection changes.
                    viewModel.selectedFileState.value = file
                }
                viewModel.refreshTrigger.value = Unit
            }
            is Result.Success -> viewModel.refreshTrigger.value = Unit
        }
    }

}
