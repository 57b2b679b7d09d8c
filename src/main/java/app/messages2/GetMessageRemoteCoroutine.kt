/*
 * Reads one message from the server. invoke builds a GET from the constructor's workspace, channel
 * and message ids and returns the unprocessed Retrofit response.
 */
package app.messages2

import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.conversation.data.MessagesRepository
import retrofit2.Response

class GetMessageRemoteCoroutine(
    private val repository: MessagesRepository,
    private val workspaceId: String,
    private val channelId: String,
    private val messageId: String,
) {

    suspend operator fun invoke(): Response<Message> {
        val messageApi = repository.messageApi
        return messageApi.getMessage(
            workspaceId = workspaceId,
            channelId = channelId,
            messageId = messageId,
        )
    }
}
