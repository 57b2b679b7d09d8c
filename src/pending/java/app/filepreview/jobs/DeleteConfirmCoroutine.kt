/*
 * Takes the selected file once from the view model's flow and hands it to the repository's
 * moveFile, routing any failure back to the view model.
 */
package app.filepreview.jobs

import com.alrilia.core.exception.Failure
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel
import kotlinx.coroutines.flow.first

internal class DeleteConfirmCoroutine(private val viewModel: FilePreviewViewModel) {

    suspend fun start() {
        // With no selected file, posts BadRequest and returns without calling the repository.
        val selectedFile = viewModel.selectedFileState.first() ?: run {
            viewModel.postFailure(Failure.BadRequest)
            return
        }

        // Success needs no handling here; only ifFailure reacts, so errors reach the caller solely
        // through postFailure.
        viewModel.filePreviewRepository
            .moveFile(
                path = selectedFile.id,
                key = viewModel.requireFileId()
            )
            .ifFailure { failure ->
                viewModel.postFailure(failure)
            }
    }
}
