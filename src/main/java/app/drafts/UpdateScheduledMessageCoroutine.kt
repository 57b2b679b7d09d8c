/*
 * Updates an existing scheduled message with one call to the scheduled-messages API, sending the
 * new text-and-files payload and the ids that locate the message.
 */
package app.drafts

import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessageTextWithFiles

internal class UpdateScheduledMessageCoroutine(
    private val repository: TempMessagesRepository,
    private val files: ScheduledMessageTextWithFiles,
    private val workspaceId: String,
    private val userId: String,
    private val scheduledMessageId: String
) {
    /**
     * The payload is passed positionally first, and the ids follow as named arguments.
     */
    suspend fun invoke() =
            repository.scheduledMessagesApi.updateScheduledMessage(
                    files,
                    workspaceId = workspaceId,
                    workspaceUserId = userId,
                    scheduledMessageId = scheduledMessageId
            )
}
