/*
 * Bookmarks or unbookmarks the selected file. It reads the current selection, fetches the file
 * again by id, message id and workspace, then saves it through the saved-items repository, posting
 * a failure at any step that fails.
 */
package app.filepreview3

import com.alrilia.core.exception.Failure
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel
import kotlinx.coroutines.flow.first

internal class ToggleBookmarkAction(private val vm: FilePreviewViewModel) {
    suspend operator fun invoke() {
        val item = vm.selectedFileState.first()
        if (item == null) {
            vm.postFailure(Failure.NotFoundFailure)
            return
        }
        val file = vm.filePreviewRepository.fetchFile(
            item.id, item.messageId.orEmpty(), vm.getWorkspaceId()
        )
        if (file == null) {
            vm.postFailure(Failure.NotFoundFailure)
            return
        }
        // The flag passed is whether the file is currently saved. A null timestamp counts as 0, so
        // it gives false.
        vm.savedItemsRepository
            .saveFile(file.id, (file.savedTimestampMilli ?: 0L) > 0L)
            .onFailure { vm.postFailure(it) }
    }
}
