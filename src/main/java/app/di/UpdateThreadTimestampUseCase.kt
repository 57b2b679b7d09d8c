/*
 * Records a caller-supplied read timestamp for a thread by passing threadId as markAsRead's
 * messageId, rather than stamping the current clock time.
 */
package app.di

import app.threads.ThreadsDataSource
import app.usecase.UseCase

class UpdateThreadTimestampUseCase(
        private val threadsRepository: ThreadsDataSource,
) : UseCase<Unit, UpdateThreadTimestampUseCase.Params>() {
    /**
     * Returns whatever markAsRead returns.
     */
    override suspend fun execute(params: Params) =
        threadsRepository.markAsRead(
            messageId = params.threadId,
            channelId = params.channelId,
            timestamp = params.timestamp
        )

    data class Params(
            val threadId: String,
            val channelId: String,
            val timestamp: Long,
    )
}
