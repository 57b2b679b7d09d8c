package app.drafts

/**
 * Every attempt sends the identical request for userId in workspaceId.
 */
internal class FetchDraftsCoroutine(
    private val repository: TempMessagesRepository,
    private val workspaceId: String,
    private val userId: String
) {
    // The attempt number is not used by the request.
    @Suppress("UNUSED_PARAMETER")
    suspend fun invoke(attempt: Int) = repository.draftsApi.getWorkspaceUserDrafts(workspaceId, userId)
}
