package scheduledmessages

import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessage
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessageTextWithFiles
import retrofit2.Response

/**
 * updateScheduledMessage with the body, the workspace user and the scheduled message named body,
 * userId and scheduledId.
 */
suspend fun ScheduledMessagesApi.updateScheduledMessage(
    body: ScheduledMessageTextWithFiles,
    workspaceId: String,
    userId: String,
    scheduledId: String,
): Response<ScheduledMessage?> = updateScheduledMessage(
    scheduledMessage = body,
    workspaceId = workspaceId,
    userWorkspaceId = userId,
    scheduledMessageId = scheduledId,
)
