/*
 * Routes pin events to the pinned-messages repository and returns its Result unchanged:
 * MessagePinned adds the message with its user, channel and workspace, while MessageUnpinned
 * removes it without the user.
 */
package app.events.usecase

import app.pinned.PinnedMessagesRepository
import com.alrilia.core.exception.Failure
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.MessagePinned
import com.alrilia.feature.events.events.MessageUnpinned
import app.usecase.UseCase
import result.Result

class PinnedMessageUseCase(private val repository: PinnedMessagesRepository) :
    UseCase<Unit, Event>() {
    /**
     * Any other Event subtype yields Failure.EmptyFailure instead of throwing.
     */
    override suspend fun execute(params: Event): Result<Failure, Unit> = when (params) {
        is MessagePinned -> repository.addPinnedMessage(
            params.mId, params.uId, params.cId, params.workspaceId
        )
        is MessageUnpinned -> repository.removePinnedMessage(
            params.mId, params.cId, params.workspaceId
        )
        else -> Result.Failure(Failure.EmptyFailure)
    }
}
