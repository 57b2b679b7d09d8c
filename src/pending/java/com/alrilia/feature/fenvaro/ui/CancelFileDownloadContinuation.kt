/*
 * Hides the download progress indicator by emitting DownloadProgress(false).
 */
package com.alrilia.feature.fenvaro.ui

internal suspend fun cancelFileDownload(viewModel: FilePreviewViewModel) {
    viewModel.uiEvents.emit(FilePreviewEvent.DownloadProgress(false))
}
