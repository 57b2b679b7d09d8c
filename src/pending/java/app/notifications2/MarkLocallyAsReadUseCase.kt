/*
 * Moves a locally stored read timestamp forward for either a thread or a channel, writing only
 * when the given timestamp is newer than the stored one. A non-empty thread id takes precedence
 * over the channel id. The call returns success on every path.
 */
package app.notifications2

import app.channel.data.ChannelsRepository
import app.feature.handlers.Either
import app.interactor.UseCase
import app.threads.ThreadsRepository2
import com.alrilia.core.exception.Failure

class MarkLocallyAsReadUseCase(
    private val channelsRepository: ChannelsRepository,
    private val threadsRepository: ThreadsRepository2,
) : UseCase<Unit, MarkLocallyAsReadUseCase.Params>() {

    data class Params(
        val workspaceId: WorkspaceId,
        val channelId: ChannelId?,
        val threadId: MessageId?,
        val timestampMillis: Long,
        val markedAsUnread: Boolean = false,
    )

    override suspend fun execute(params: Params): Either<Failure, Unit> {
        /**
         * An empty thread id counts as absent, so the channel branch handles it; with no channel
         * id either, nothing is written.
         */
        if (params.threadId.isNullOrEmpty()) {
            if (params.channelId != null) {
                val lastReadMessageTimestamp = channelsRepository.getMostRecentlyViewedTimestamp(params.channelId)
                // The check is strictly greater: with a stored 1000, a timestamp of 1500 writes
                // and 1000 does nothing, so repeated or older events never move the position back.
                if (params.timestampMillis > lastReadMessageTimestamp) {
                    channelsRepository.markChannelUnreadForDuration(params.timestampMillis, params.channelId)
                }
            }
        } else {
            val threadMostRecentMessageTimestamp = threadsRepository.observeUnreadCount.getLastReadTimestamp(params.threadId)
            // The thread branch uses the same strict check against the thread's stored last-read
            // timestamp.
            if(params.timestampMillis > threadMostRecentMessageTimestamp ){
                threadsRepository.refreshThread(params.threadId, params.timestampMillis)
            }
        }

        return Either.Success(Unit)
    }

}
