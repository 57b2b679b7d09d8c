/*
 * Deletes a message on the server, then reconciles local storage for it. The request is sent only
 * when the repository has a current workspace. A success triggers one set of DAO calls. An
 * expected server error triggers a wider set and is reported as success. Any other failure is
 * returned untouched with no local writes.
 */
package app.messages2

import app.users.AffectedUsersDao
import com.alrilia.core.exception.Failure
import com.alrilia.core.exception.isExpectedError
import com.alrilia.feature.conversation.data.MessagesRepository
import ui.ChannelDao2
import ui.FilesDao
import app.drafts.TempMessagesRepository
import app.feature.handlers.Either
import app.interactor.UseCase
import network.safeWebRequest

class DeleteMessageUseCase(
    val messagesRepository: MessagesRepository,
    val filesUploadJobDao: ChannelDao2,
    val callsDao: FilesDao,
    val affectedUsersDao: AffectedUsersDao,
    val tempMessagesRepository: TempMessagesRepository,
) : UseCase<Unit, DeleteMessageUseCase.Params>() {

    override suspend fun execute(params: Params): Either<Failure, Unit> {
        val channelId = params.channelId
        val messageId = params.messageId

        // The request uses the repository's current workspace, not params.workspaceId, which only
        // feeds the scheduled-messages call below.
        val workspaceId = messagesRepository.workspaceContext.currentWorkspaceId()
        val response = if (workspaceId != null) {
            safeWebRequest(
                request = DeleteMessageCoroutine(
                    messagesRepository = messagesRepository,
                    workspaceId = workspaceId,
                    channelId = channelId,
                    messageId = messageId,
                ),
            )
        } else {
            // With no current workspace nothing is sent, and this failure reaches the final return
            // unchanged because it is not a ServerErrorWithMessage.
            Either.Failure(Failure.TooManyRequests)
        }

        if (response !is Either.Failure) {
            messagesRepository.messagesDao.markMessagesRead(channelId = channelId, messageId = messageId)
            affectedUsersDao.deleteForMessage(affectedMessageId = messageId)
            tempMessagesRepository.listScheduledMessages(messageId = messageId, workspaceId = params.workspaceId)

            return response
        }

        // An expected server error still removes the message and its local data.
        val error = response.a
        // Other failure types, and server errors that fail isExpectedError, skip every local write
        // below.
        if (error is Failure.ServerErrorWithMessage && error.isExpectedError()) {
            messagesRepository.messagesDao.insertMessageThreadInfo(
                channelId = channelId,
                messageId = messageId,
            )
            messagesRepository.messagesDao.markMessagesRead(channelId = channelId, messageId = messageId)
            filesUploadJobDao.deleteJobsForMessage(messageId = messageId)
            callsDao.deleteFilesForChannel(messageId = messageId)
            affectedUsersDao.deleteForMessage(affectedMessageId = messageId)
            // The failure is replaced by success, so callers get the same result as a successful
            // deletion.
            return Either.Success(Unit)
        }

        return response
    }

    data class Params(
        val workspaceId: String,
        val channelId: String,
        val messageId: String,
    )
}
