/*
 * Copies the selected file's path to the clipboard, then emits LinkCopied; does nothing when there
 * is no file or no path.
 */
package com.alrilia.feature.fenvaro.ui

import kotlinx.coroutines.flow.first

internal suspend fun copyLink(viewModel: FilePreviewViewModel) {
    val path = viewModel.selectedFileState.first()?.path ?: return
    viewModel.copyPasteTextHelper.copyToClipboard(path)
    viewModel.uiEvents.emit(FilePreviewEvent.LinkCopied)
}
