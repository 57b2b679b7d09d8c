/*
 * Updates a scheduled message's text and files through the scheduled-messages API, returning the
 * raw response with a possibly null ScheduledMessage body.
 */
package app.conversation

import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessageTextWithFiles
import com.alrilia.feature.conversation.data.MessagesRepository
import retrofit2.Response
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessage

suspend fun MessagesRepository.updateScheduledMessage(
    files: ScheduledMessageTextWithFiles,
    workspaceId: String,
    channelId: String,
    messageId: String
): Response<ScheduledMessage?> {
    // Here the payload comes first, the order this call takes, unlike updateMessageText, where it
    // comes last.
    return scheduledMessagesApi.updateScheduledMessage(files, workspaceId, channelId, messageId)
}
