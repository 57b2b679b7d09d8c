/*
 * Emits a report action for the file that is selected right now, and does nothing if no file is
 * selected.
 */
package com.alrilia.feature.fenvaro.ui

class ReportClickCoroutine(
    private val viewModel: FilePreviewViewModel
) {
    suspend fun run() {
        val fileId = viewModel.selectedFileState.value?.id ?: return
        viewModel.eventChannel.emit(FilePreviewAction.ReportToAlrilia(fileId))
    }

}
