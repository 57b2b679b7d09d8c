/*
 * Deletes a scheduled message through the scheduled-messages API, passing the three ids plus
 * whether to send a notification, and returns the raw response.
 */
package app.conversation

import com.alrilia.feature.conversation.data.MessagesRepository
import retrofit2.Response

suspend fun MessagesRepository.deleteScheduledMessage(
    workspaceId: String,
    channelId: String,
    messageId: String,
    sendNotification: Boolean
): Response<Unit> {
    return scheduledMessagesApi.deleteScheduledMessage(workspaceId, channelId, messageId, sendNotification)
}
