/*
 * Deletes one draft through the repository's drafts API, passing the workspace, message id and
 * force flag unchanged.
 */
package app.drafts

internal class DeleteDraftMessageCoroutine(
    private val repository: TempMessagesRepository,
    private val workspaceId: String,
    private val messageId: String,
    private val force: Boolean
) {

    suspend fun invoke() = repository.draftsApi.deleteDraft(workspaceId, messageId, force)
}
