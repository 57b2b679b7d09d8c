/*
 * Sends a scheduled message immediately and returns the send result as is. Only after a successful
 * send is the scheduled entry removed by id, so a failed send keeps it.
 */
package app.di.messages

import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.conversation.data.MessagesRepository
import result.Result

class ScheduledMessageSendNowUseCase(
    private val messagesRepository: MessagesRepository,
) : UseCase<Message, ScheduledMessageSendNowUseCase.Params>() {

    data class Params(
        val workspaceId: String,
        val userId: String,
        val scheduledMessageId: String,
    )

    override suspend fun execute(params: Params): Result<Failure, Message> {
        val result = messagesRepository.sendScheduledMessage(params.workspaceId, params.userId, params.scheduledMessageId)

        if (result is Result.Success) {
            // This single-argument removal is separate from the remote send, and its return value
            // is ignored.
            messagesRepository.deleteScheduledMessage(params.scheduledMessageId)
        }

        return result
    }
}
