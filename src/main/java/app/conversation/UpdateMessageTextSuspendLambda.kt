/*
 * Replaces a sent message's text and files through the message API, returning a status-only
 * response with no body.
 */
package app.conversation

import com.alrilia.feature.conversation.data.MessageTextWithFiles
import com.alrilia.feature.conversation.data.MessagesRepository
import retrofit2.Response

suspend fun MessagesRepository.updateMessageText(
    workspaceId: String,
    channelId: String,
    messageId: String,
    files: MessageTextWithFiles
): Response<Unit> {
    return messageApi.updateMessageText(workspaceId, channelId, messageId, files)
}
