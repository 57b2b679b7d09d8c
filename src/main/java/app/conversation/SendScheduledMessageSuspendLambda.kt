/*
 * Asks the scheduled-messages API to send a scheduled message right away, returning the raw
 * response, whose body may be a null Message.
 */
package app.conversation

import com.alrilia.feature.conversation.data.MessagesRepository
import retrofit2.Response
import com.alrilia.feature.conversation.data.Message

suspend fun MessagesRepository.sendScheduledMessage(
    workspaceId: String,
    channelId: String,
    messageId: String
): Response<Message?> {
    return scheduledMessagesApi.sendScheduledMessageNow(workspaceId, channelId, messageId)
}
