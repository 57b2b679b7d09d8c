/*
 * Deletes one scheduled message for a workspace user through the repository's scheduled-messages
 * API in a single call.
 */
package app.drafts

internal class DeleteScheduledMessageCoroutine(
    private val repository: TempMessagesRepository,
    private val workspaceId: String,
    private val userId: String,
    private val scheduledMessageId: String,
    private val force: Boolean
) {
    /**
     * The force flag is passed on as the deleteFiles argument.
     */
    suspend fun invoke() =
            repository.scheduledMessagesApi.deleteScheduledMessage(
                    workspaceId = workspaceId,
                    workspaceUserId = userId,
                    scheduledMessageId = scheduledMessageId,
                    deleteFiles = force
            )
}
