/*
 * Records a channel's mute flag by wrapping the channel id and flag in a ChannelMuteSettingsUpdate
 * and handing it directly to the repository's channelsDao upsertLinks call.
 */
package app.events.usecase

import app.channel.data.ChannelsRepository
import app.channel.update.ChannelMuteSettingsUpdate
import app.feature.handlers.Either
import app.interactor.UseCase
import com.alrilia.core.exception.Failure

class UpdateChannelMutedStatusUseCase(
    private val repository: ChannelsRepository
): UseCase<Unit, UpdateChannelMutedStatusUseCase.Params>() {
    /**
     * channelId names the channel whose mute setting is written; isMuted is passed through
     * unchanged.
     */
    data class Params (val channelId: String, val isMuted: Boolean)

    override suspend fun execute(params: Params): Either<Failure, Unit> {
        params.also{
            val name = ChannelMuteSettingsUpdate(it.channelId, it.isMuted);

            // The mute flag is written through upsertLinks with the ChannelMuteSettingsUpdate. The
            // result is always Success.
            repository.channelsDao.upsertLinks(name)
        }
        return Either.Success(Unit)
    }
}
