/*
 * Deletes a thread reply that was also posted to its channel, first on the server through
 * safeWebRequest and then in the local messages DAO. The result of the web request is matched as
 * an Either, so a Failure goes back to the caller as is and leaves the local row in place.
 */
package app.messages2

import app.annotations2.safeWebRequest
import app.feature.handlers.Either
import app.interactor.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessagesRepository

class RemoveReplyFromChannelUseCase(
    private val messagesApi: MessageApi,
    private val messagesRepository: MessagesRepository
) :
    UseCase<Unit, RemoveReplyFromChannelUseCase.Params>() {

    override suspend fun execute(params: Params): Either<Failure, Unit> {
        val response = safeWebRequest {
            messagesApi.deleteReplySentToChannel(
                params.workspaceId,
                params.channelId,
                params.messageId
            )
        }
        // Only drop the local copy once the server accepted the removal.
        return when (response) {
            is Either.Failure -> response
            is Either.Success -> {
                messagesRepository.messagesDao.deleteMessagesById(
                    params.workspaceId,
                    params.channelId,
                    params.messageId
                )
                // Returns the server's Success value, not anything from the DAO delete.
                response
            }
        }
    }

    /**
     * The same three ids go to the API call and to the DAO delete, in the same order.
     */
    data class Params(val workspaceId: String, val channelId: String, val messageId: String)
}
