/*
 * Confirms a delete by reading the selected file once and passing its id to
 * filePreviewRepository.moveFile, posting any failure on the view model.
 */
package app.filepreview3

import com.alrilia.core.exception.Failure.NotFoundFailure
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel
import kotlinx.coroutines.flow.first

suspend inline fun FilePreviewViewModel.deleteConfirm() {
    // first() suspends until the flow yields a value and then stops collecting.
    val file = selectedFileState.first()
    // A null selection posts NotFoundFailure and never reaches the repository.
    if (file == null) {
        postFailure(NotFoundFailure)
    } else {
        filePreviewRepository.moveFile(
            path = file.id,
            key = requireFileId()
        ).onFailure {
            postFailure(it)
        }
    }
}
