/*
 * Records a read mark locally by writing the given timestamp as the last mark of either a channel
 * or a thread through the repositories' DAOs, then returns success whichever branch ran.
 */
package notifications

import app.usecase.UseCase
import channel.data.ChannelsRepository
import app.channel.update.ChannelLastMarkUpdate
import app.channel.update.LastMarkTimestampUpdate
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessagesRepository
import result.Result

class MarkLocallyAsReadUseCase(
    private val channelsRepository: ChannelsRepository,
    private val messagesRepository: MessagesRepository
) : UseCase<Unit, MarkLocallyAsReadUseCase.Params>() {
    // Marks the channel as read when no thread is given, otherwise the thread.
    override suspend fun execute(params: Params): Result<Failure, Unit> = with(params) {
        // If threadId is empty and channelId is null, neither branch writes anything; workspaceId
        // is never read.
        if (threadId.isNullOrEmpty() && channelId != null)
            channelsRepository.channelsDao.insertReadStates(arrayOf(ChannelLastMarkUpdate(channelId, timestampMillis)))
        else if (!threadId.isNullOrEmpty())
            messagesRepository.messagesDao.insertMessageAttachments(arrayOf(LastMarkTimestampUpdate(threadId, timestampMillis, false)))

        // Success is returned even when nothing was written.
        Result.Success(Unit)
    }

    /**
     * When both ids are set, a non-empty threadId wins over channelId.
     */
    data class Params(
        val workspaceId: String,
        val channelId: String?,
        val threadId: String?,
        val timestampMillis: Long
    )
}
