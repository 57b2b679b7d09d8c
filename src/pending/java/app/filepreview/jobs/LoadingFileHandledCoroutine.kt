/*
 * Resets the repository's downloads holder by assigning null to its value.
 */
package app.filepreview.jobs

import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel

internal class LoadingFileHandledCoroutine(private val viewModel: FilePreviewViewModel) {

    suspend fun start() {
        viewModel.filePreviewRepository.getDownloads().value = null
    }

}
