package app.conversation

import com.alrilia.feature.conversation.data.MessagesRepository
import app.interactor.UseCase
import app.feature.handlers.Either
import com.alrilia.core.exception.Failure

/**
 * Removes the reminders of the message: the view models hold it as removeMessageRemindersUseCase.
 */
class MessageLoader(
    private val messagesRepository: MessagesRepository
) : UseCase<Unit, MessageLoader.Params>() {

    override suspend fun execute(params: Params): Either<Failure, Unit> {
        return messagesRepository.removeMessageReminders(params.messageId)
    }

    data class Params(
        val messageId: String
    )
}
