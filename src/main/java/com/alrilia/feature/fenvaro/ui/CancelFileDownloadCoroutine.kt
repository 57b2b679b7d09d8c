package com.alrilia.feature.fenvaro.ui

/**
 * Cancel File download logic handled here:
 * stops the download progress indicator on the UI
 */
class CancelFileDownloadCoroutine(
    private val viewModel: FilePreviewViewModel
) {
    suspend operator fun invoke() {
        // Suspends until eventChannel accepts the event.
        viewModel.eventChannel.emit(FilePreviewAction.DownloadProgress(false))
    }
}
