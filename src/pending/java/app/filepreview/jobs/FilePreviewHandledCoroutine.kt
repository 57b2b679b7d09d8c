/*
 * Emits null into the view model's uiEvents, so observers receive an empty event.
 */
package app.filepreview.jobs

import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel

internal class FilePreviewHandledCoroutine(private val viewModel: FilePreviewViewModel) {

    suspend fun start() {
        viewModel.uiEvents.emit(null)
    }

}
