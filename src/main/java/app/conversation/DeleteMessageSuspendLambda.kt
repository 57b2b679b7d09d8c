/*
 * Deletes one message by passing the workspace, channel and message ids to the message API and
 * returning its raw response.
 */
package app.conversation

import com.alrilia.feature.conversation.data.MessagesRepository
import retrofit2.Response

suspend fun MessagesRepository.deleteMessage(
    workspaceId: String,
    channelId: String,
    messageId: String
): Response<Unit> {
    return messageApi.deleteMessage(workspaceId, channelId, messageId)
}
