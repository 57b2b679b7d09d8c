/*
 * Sends one save or unsave request for a file through the repository's saved-items API, using the
 * repository's workspace and user ids.
 */
package app.saveditems

import com.alrilia.feature.saved_items.api.SaveItemRequest

class SaveFileResult(
    private val repository: SavedItemsRepository,
    private val fileId: String,
    private val unsave: Boolean,
) {

    /**
     * Returns what saveFileItem returns; unsave = true sends isSaved = false.
     */
    suspend operator fun invoke() =
        with(repository) {
            savedItemsApi.value.saveFileItem(
                workspaceId = requireWorkspaceId(),
                fileId = fileId,
                userId = requireUserId(),

                body = SaveItemRequest(
                    isSaved = !unsave
                ),
            )
        }
}
