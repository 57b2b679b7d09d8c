/*
 * Deletes one message on the server: invoke takes the message API from the repository and sends a
 * DELETE for the workspace, channel and message ids fixed at construction.
 */
package app.messages2

import com.alrilia.feature.conversation.data.MessagesRepository
import retrofit2.Response

class DeleteMessageCoroutine(
    private val repository: MessagesRepository,
    private val workspaceId: String,
    private val channelId: String,
    private val messageId: String,
) {

    suspend operator fun invoke(): Response<Unit> {
        val messageApi = repository.messageApi
        return messageApi.deleteMessage(
            workspaceId = workspaceId,
            channelId = channelId,
            messageId = messageId,
        )
    }
}
