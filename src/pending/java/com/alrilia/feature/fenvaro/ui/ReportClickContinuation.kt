/*
 * Emits ReportToAlrilia with the currently selected file's id, or does nothing when no file is
 * selected.
 */
package com.alrilia.feature.fenvaro.ui

internal suspend fun reportClick(viewModel: FilePreviewViewModel) {
    val fileId = viewModel.selectedFileState.value?.id ?: return
    viewModel.uiEvents.emit(FilePreviewEvent.ReportToAlrilia(fileId))
}
