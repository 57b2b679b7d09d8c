package app.conversation

import com.alrilia.feature.conversation.data.MessagesRepository
import app.usecase.UseCase

class MessageLoader(
    private val messagesRepository: MessagesRepository
) : UseCase<String, Message, MessageLoader.Params>() {

    override suspend fun load(input: Params): Message? {
        // The result is nullable, so callers must handle a null message.
        return messagesRepository.getMessage(input.messageId)
    }

    data class Params(
        val messageId: String
    )
}
