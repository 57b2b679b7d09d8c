/*
 * Use case that saves a message reminder through the repository, passing the reminder and user id.
 */
package app.messages2

import app.interactor.UseCase
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.conversation.remind_me.MessageReminder

class SaveMessageReminder constructor(private val messagesRepository: MessagesRepository) : UseCase<Unit, SaveMessageReminder.Params>() {
    /**
     * userId is nullable and goes to the repository as is.
     */
    override suspend fun execute(params: Params) =
            messagesRepository.remindMeAboutThisMessage(params.messageReminder, params.userId)

    data class Params(val messageId: String, val userId: String?, val messageReminder: MessageReminder)
}
