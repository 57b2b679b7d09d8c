/*
 * Use case that removes a message's reminders by passing the message id from its params to the
 * messages repository.
 */
package app.messages2

import app.interactor.UseCase
import com.alrilia.feature.conversation.data.MessagesRepository

class RemoveMessageReminder constructor(private val messagesRepository: MessagesRepository) : UseCase<Unit, RemoveMessageReminder.Params>() {
    override suspend fun execute(params: Params) =
            messagesRepository.removeMessageReminders(params.messageId)

    data class Params(val messageId: String)
}
