package app.threads.usecase

import app.feature.handlers.Either
import app.interactor.UseCase
import app.threads.ThreadsRepository
import com.alrilia.core.exception.Failure

/**
 * Use case for updating the timestamp of a specific thread message.
 */
class ThreadTimestampUseCase(
    private val threadsRepository: ThreadsRepository
) : UseCase<Unit, ThreadTimestampUseCase.Params>() {

    /**
     * Represents the parameters for updating a thread timestamp.
     *
     * @property threadId The unique identifier of the thread to update.
     * @property channelId The unique identifier of the thread's channel.
     * @property timestamp The timestamp to set for the thread message.
     */
    data class Params(
        val threadId: String,
        val channelId: String,
        val timestamp: Long
    )


    /**
     * Executes the use case logic to update the timestamp of the specified thread.
     *
     * @param params The parameters containing the thread ID, channel ID, and timestamp.
     * @return An Either instance containing a Failure if the operation fails, or Unit if successful.
     */
    override suspend fun execute(params: Params): Either<Failure, Unit> {
        /**
         * Returns the repository result unchanged, so failures reach the caller. Ids and timestamp
         * are passed through without checks, and empty ids are not filtered here.
         */
        return threadsRepository.updateThreadMessage(
            params.threadId,
            params.channelId,
            params.timestamp
        )
    }
}
