/*
 * Stores a fixed file item as the view model's selected file state, replacing any current
 * selection.
 */
package app.filepreview3

import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel
import files.preview.FilePreviewItem

internal class SetFilePreviewAction(
    private val vm: FilePreviewViewModel,
    private val fileItem: FilePreviewItem
) {
    operator fun invoke() {
        vm.selectedFileState.value = fileItem
    }
}
