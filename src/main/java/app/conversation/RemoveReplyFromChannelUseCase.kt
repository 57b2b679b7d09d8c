/*
 * Asks the server to remove a thread reply's copy from its channel and, only if that request
 * succeeds, makes the same removal in the local message store. The server result is returned as it
 * is, so a failure leaves local data unchanged.
 */
package app.conversation

import app.injection.safeWebRequest
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessagesRepository
import result.Result

class RemoveReplyFromChannelUseCase(
    private val messagesApi: MessagesApi,
    private val messagesRepository: MessagesRepository,
) : UseCase<Unit, RemoveReplyFromChannelUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        return safeWebRequest {
            messagesApi.deleteReplySentToChannel(
                workspaceId = params.workspaceId,
                channelId = params.channelId,
                messageId = params.messageId,
            )
        }.also { result ->
            if (result is Result.Success) {
                // Runs inside also, so the local update cannot change the result that is returned.
                messagesRepository.messagesDao.removeReplyFromChannel(
                    workspaceId = params.workspaceId,
                    channelId = params.channelId,
                    repliedMessageId = params.messageId,
                )
            }
        }
    }

    data class Params(
        val workspaceId: String,
        val channelId: String,
        val messageId: String,
    )
}
