package app.di

import app.threads.ThreadsDataSource
import app.usecase.UseCase

class UpdateThreadTimestampUseCase(
        private val threadsRepository: ThreadsDataSource,
) : UseCase<UpdateThreadTimestampUseCase.Params, Any?>() {
    /**
     * Returns whatever markAsRead returns, hence the Any? result type.
     */
    override suspend fun execute(params: Params) =
        threadsRepository.markAsRead(
            threadId = params.threadId,
            channelId = params.channelId,
            timestamp = params.timestamp
        )

    /**
     * The unit of timestamp is set by ThreadsDataSource.markAsRead, not here.
     */
    data class Params(
            val threadId: String,
            val channelId: String,
            val timestamp: Long,
    )
}
