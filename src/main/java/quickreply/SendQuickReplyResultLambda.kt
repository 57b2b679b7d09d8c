/*
 * Captures one quick reply's body, ids and headers so a caller can resend it per attempt, routing
 * each call through the use case's quickReplyApi: it posts a new message when messageId is null
 * and updates that message otherwise.
 */
package quickreply

import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.conversation.data.MessageTextWithFiles
import com.alrilia.feature.notifications.quick_reply.PublishQuickReplyUseCase
import retrofit2.Response

class SendQuickReplyResultLambda(
    private val files: MessageTextWithFiles,
    private val useCase: PublishQuickReplyUseCase,
    private val messageId: String?,
    private val workspaceId: String,
    private val channelId: String,
    private val workspaceUserId: String,
    private val authToken: String,
    private val requestId: String
) {
    suspend operator fun invoke(attempt: Int): Response<Message> {
        // Sends a copy whose retryNum equals the attempt, so invoke(2) sends retryNum 2, while
        // requestId stays the same on every attempt.
        val attachedFiles = files.copy(retryNum = attempt)
        return if (messageId == null) {
            useCase.quickReplyApi.postMessage(
                files = attachedFiles,
                channelId = channelId,
                workspaceUserId = workspaceUserId,
                authToken = authToken,
                requestId = requestId,
                workspaceId = workspaceId
            )
        } else {
            // messageId is smart-cast to non-null here because it is a private val.
            useCase.quickReplyApi.updateMessage(
                files = attachedFiles,
                channelId = channelId,
                workspaceUserId = workspaceUserId,
                messageId = messageId,
                authToken = authToken,
                requestId = requestId,
                workspaceId = workspaceId
            )
        }
    }
}
