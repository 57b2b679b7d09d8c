/*
 * Creates a scheduled message by passing the text-and-files payload and the workspace and user ids
 * to the scheduled-messages API in one call.
 */
package app.drafts

import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessageTextWithFiles

internal class ScheduleMessageCoroutine(
    private val repository: TempMessagesRepository,
    private val files: ScheduledMessageTextWithFiles,
    private val workspaceId: String,
    private val userId: String
) {
    suspend fun invoke() =
        repository.scheduledMessagesApi.createScheduledMessage(files, workspaceId, userId)
}
