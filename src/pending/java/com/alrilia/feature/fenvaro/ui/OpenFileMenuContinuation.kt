/*
 * Emits OpenFileMenu with the delete flag taken from canShareFile() and the share-to-other-app
 * flag set only when a file is selected and its type is previewable.
 */
package com.alrilia.feature.fenvaro.ui

import app.attachment.isPreviewable
import kotlinx.coroutines.flow.first

internal suspend fun openFileMenu(viewModel: FilePreviewViewModel) {
    val shouldShowDeleteButton = viewModel.canShareFile()
    val selectedFile = viewModel.selectedFileState.first()
    val shouldShowForward = selectedFile?.type?.isPreviewable() ?: false
    viewModel.uiEvents.emit(FilePreviewEvent.OpenFileMenu(shouldShowDeleteButton, shouldShowForward))
}
