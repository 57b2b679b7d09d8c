/*
 * Retrying only calls the view model's downloadToDevice and resets nothing else.
 */
package app.filepreview3

import com.alrilia.feature.fenvaro.ui.FilePreviewFragment

internal class RetryLoadAction(private val fragment: FilePreviewFragment) {
    operator fun invoke() {
        fragment.viewModel.downloadToDevice()
    }
}
