/*
 * Fetches one message from the server by workspace, channel and message id, returning the raw
 * response so callers check the status and body themselves.
 */
package app.conversation

import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.conversation.data.MessagesRepository
import retrofit2.Response

suspend fun MessagesRepository.getMessageRemote(
    workspaceId: String,
    channelId: String,
    messageId: String
): Response<Message> {
    return messageApi.getMessage(
        workspaceId = workspaceId,
        channelId = channelId,
        messageId = messageId
    )
}
