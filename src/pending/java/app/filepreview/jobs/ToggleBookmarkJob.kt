/*
 * Refetches the selected file's details and asks the saved-items repository to fetch that item
 * with its current saved flag. It posts BadRequest when no file is selected or no details come
 * back.
 */
package app.filepreview.jobs

import com.alrilia.core.exception.Failure
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel
import kotlinx.coroutines.flow.first

suspend fun FilePreviewViewModel.toggleBookmark() {
    // first() reads the current value once and stops collecting.
    val currentFile = selectedFileState.first()
    
    if (currentFile == null) {
        postFailure(Failure.BadRequest)
        return
    }

    val fresh = filePreviewRepository.getFileDetails(
        fileId = currentFile.id,
        ownerId = currentFile.ownerId,
        workspaceId = requireWorkspaceId()
    )

    if (fresh == null) {
        postFailure(Failure.BadRequest)
        return
    }

    // The item counts as saved only when the timestamp is positive, so null or 0 gives false and 5
    // gives true.
    val isSaved = fresh.savedTimestampMilli?.let { it > 0L } == true
    
    savedItemsRepository.fetchSavedItem(
        messageId = fresh.itemId,
        isSaved = isSaved
    ).ifFailure(::postFailure)
}
