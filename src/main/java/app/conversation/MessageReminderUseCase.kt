/*
 * Creates a message reminder for a user; execute hands the reminder and the optional user id from
 * Params to the repository and returns whatever it returns.
 */
package app.conversation

import app.usecase.UseCase
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.conversation.remind_me.MessageReminder

/**
 * Use case class to add message to reminders
 */

class MessageReminderUseCase(
    private val messagesRepository: MessagesRepository
) : UseCase<Unit, MessageReminderUseCase.Params>() {

    /**
     * Inputs for execute; userId may be null and is passed on as is.
     */
    data class Params(
        val messageId: String,
        val userId: String?,
        val messageReminder: MessageReminder
    )

    public override suspend fun execute(params: Params) =
        messagesRepository.createMessageReminder(
            params.messageReminder,
            params.userId
        )
}
