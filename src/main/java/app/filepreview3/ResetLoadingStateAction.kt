/*
 * Clears the file update state by setting the repository's update flow value to null.
 */
package app.filepreview3

import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel

internal class ResetLoadingStateAction(private val vm: FilePreviewViewModel) {
    operator fun invoke() {
        vm.filePreviewRepository.getFileUpdates().value = null
    }
}
