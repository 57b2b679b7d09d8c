/*
 * Publishes the given preview as the selected file by writing it into the view model's
 * selectedFileState.
 */
package app.filepreview.jobs

import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel
import app.preview.FilePreview

internal class SetFilePreviewCoroutine(private val viewModel: FilePreviewViewModel, private val preview: FilePreview) {

    fun start() {
        viewModel.selectedFileState.value = preview
    }

}
