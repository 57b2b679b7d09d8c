/*
 * Sends a scheduled message immediately through the repository. Only when the send returns Right
 * does it delete the local copy keyed by scheduledMessageId. The send result, whose Message may be
 * null, is returned unchanged, and the local delete's outcome is not checked.
 */
package app.scheduledmessage

import app.drafts.TempMessagesRepository
import app.feature.handlers.Either
import app.interactor.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.Message

class ScheduledMessageSendNowUseCase(private val tempMessagesRepository: TempMessagesRepository) :
    UseCase<Message?, ScheduledMessageSendNowUseCase.Params>() {

    data class Params(
        val workspaceId: String,
        val userId: String,
        val scheduledMessageId: String
    )

    override suspend fun execute(params: Params): Either<Failure, Message?> {
        val (workspaceId, userId, scheduledMessageId) = params

        val result = tempMessagesRepository.sendScheduledMessageNow(
            workspaceId,
            userId,
            scheduledMessageId
        )

        /**
         * On Left the local scheduled message is kept.
         */
        if (result is Either.Right) {
            tempMessagesRepository.deleteLocalScheduledMessage(scheduledMessageId)
        }

        return result
    }
}
