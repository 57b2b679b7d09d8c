/*
 * Sends one save or unsave request for a message through the repository's saved-items API, using
 * the repository's workspace and user ids.
 */
package app.saveditems

import com.alrilia.feature.saved_items.api.SaveItemRequest

class SaveMessageResult(
    private val repository: SavedItemsRepository,
    private val messageId: String,
    private val unsave: Boolean,
) {

    /**
     * Returns what saveMessageItem returns; unsave = true sends isSaved = false.
     */
    suspend operator fun invoke() =
        with(repository) {
            savedItemsApi.value.saveMessageItem(
                workspaceId = requireWorkspaceId(),
                messageId = messageId,
                userId = requireUserId(),

                body = SaveItemRequest(
                    isSaved = !unsave
                ),
            )
        }
}
