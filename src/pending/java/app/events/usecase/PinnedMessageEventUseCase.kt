/*
 * Routes pin events to the pinned-messages repository and returns the repository's result as the
 * use case result.
 */
package app.events.usecase

import app.feature.handlers.Either
import app.interactor.UseCase
import app.navigation.args2.PinnedMessagesRepository
import com.alrilia.core.exception.Failure
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.MessagePinned
import com.alrilia.feature.events.events.MessageUnpinned

class PinnedMessageEventUseCase (
    private val repository: PinnedMessagesRepository
): UseCase<Any, Event>() {
    override suspend fun execute(event: Event): Either<Failure, Any> {
        return when (event) {
            is MessagePinned -> {
                // Adding also records which user pinned the message.
                repository.addPinnedMessage(event.messageId, event.userId, event.conversationId, event.workspaceId)
            }

            is MessageUnpinned -> {
                // Removal passes no user id, only the message, conversation and workspace ids.
                repository.removePinnedMessage(event.messageId, event.conversationId, event.workspaceId)
            }

            else -> {
                // Any other event type is rejected without touching the repository.
                Either.Error(Failure.Forbidden)
            }
        }
    }
}
