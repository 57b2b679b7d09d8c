/*
 * Deletes a message on the server and then brings local storage in line with the result. On
 * success only the cached message is removed. A terminal server error purges the message, its
 * replies, its outbox entry and a chat record keyed by the message id, and is reported as success.
 * Any other failure is returned unchanged and leaves local data alone.
 */
package app.conversation

import app.database.dao.ChatDao
import app.database.dao.OutboxDao
import app.injection.safeWebRequest
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.core.exception.isTerminal
import com.alrilia.feature.conversation.data.MessagesRepository
import result.Result

class DeleteMessageUseCase(
    private val messagesRepository: MessagesRepository,
    private val filesUploadJobDao: OutboxDao,
    private val callsDao: ChatDao,
) : UseCase<Unit, DeleteMessageUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        // With no active workspace, no request is sent and the result is UnknownFailure.
        val response = messagesRepository.workspaceContext.getActiveWorkspaceId()?.let { workspaceId ->
            safeWebRequest {
                messagesRepository.deleteMessage(
                    workspaceId = workspaceId,
                    channelId = params.channelId,
                    messageId = params.messageId,
                )
            }
        } ?: Result.Failure(Failure.UnknownFailure)

        return when (response) {
            is Result.Failure -> when {
                // Only a ServerErrorWithMessage that isTerminal reports true for takes this path;
                // replies are deleted before the message itself.
                response.a is Failure.ServerErrorWithMessage && response.a.isTerminal() -> {
                    messagesRepository.messagesDao.deleteMessageReplies(
                        channelId = params.channelId,
                        messageId = params.messageId,
                    )
                    messagesRepository.messagesDao.deleteMessage(params.channelId, params.messageId)
                    filesUploadJobDao.deleteOutboxItemById(params.messageId)
                    // clearChat is keyed by the message id here, not by the channel id.
                    callsDao.clearChat(params.messageId)
                    Result.Success(Unit)
                }

                else -> response
            }

            else -> {
                // Unlike the terminal-error path, replies and the outbox entry are left in place.
                messagesRepository.messagesDao.deleteMessage(params.channelId, params.messageId)
                response
            }
        }
    }

    data class Params(
        val channelId: String,
        val messageId: String,
    )
}
