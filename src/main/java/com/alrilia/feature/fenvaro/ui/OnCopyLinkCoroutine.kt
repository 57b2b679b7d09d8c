package com.alrilia.feature.fenvaro.ui

import kotlinx.coroutines.flow.first

/**
 * Move selected file link to clipboard
 *
 * 1. Copy link of selected file to clipboard
 * 2. Trigger LinkCopied action
 */
class OnCopyLinkCoroutine(
    private val viewModel: FilePreviewViewModel
) {
    suspend operator fun invoke() {
        // Reads the current selection once. A null file or null path emits no LinkCopied.
        val file = viewModel.selectedFileState.first()
        val currentValue = file?.path
        currentValue?.let {
            viewModel.copyPasteTextHelper.copyToClipboard(currentValue)
            viewModel.eventChannel.emit(FilePreviewAction.LinkCopied)
        }
    }
}
