package app.drafts

/**
 * Every attempt repeats the same request; named arguments keep workspaceId and userId apart.
 */
internal class FetchScheduledMessagesCoroutine(
    private val repository: TempMessagesRepository,
    private val workspaceId: String,
    private val userId: String
) {
    // The attempt number is not used by the request.
    @Suppress("UNUSED_PARAMETER")
    suspend fun invoke(attempt: Int) =
            repository.scheduledMessagesApi.listScheduledMessages(
                    workspaceId = workspaceId, workspaceUserId = userId
            )
}
