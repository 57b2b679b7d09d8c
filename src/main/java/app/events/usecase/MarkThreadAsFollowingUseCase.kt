/*
 * Stores a message's thread-follow flag: a FollowThreadUpdate of its id and isFollowing goes to
 * insertMessageReactions on the messages DAO.
 */
package app.events.usecase

import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessagesRepository
import app.threads2.FollowThreadUpdate
import result.Result

class MarkThreadAsFollowingUseCase(private val messagesRepository: MessagesRepository) :
    UseCase<Unit, MarkThreadAsFollowingUseCase.Params>() {
    override suspend fun execute(params: Params): Result<Failure, Unit> {
        messagesRepository.messagesDao.insertMessageReactions(FollowThreadUpdate(params.messageId, params.isFollowing))
        return Result.Success(Unit)
    }

    /**
     * Passing false goes through the same insert, so unfollowing needs no separate path.
     */
    data class Params(val messageId: String, val isFollowing: Boolean)
}
