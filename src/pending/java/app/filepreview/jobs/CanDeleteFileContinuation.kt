/*
 * Suspends on the view model's canDeleteFile check and returns its Boolean result unchanged.
 */
package app.filepreview.jobs

import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel

internal class CanDeleteFileContinuation(private val viewModel: FilePreviewViewModel) {
    suspend fun start(): Boolean = viewModel.canDeleteFile()
}
