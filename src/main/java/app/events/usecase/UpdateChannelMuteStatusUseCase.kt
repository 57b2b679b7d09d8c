/*
 * Stores a channel's muted flag by passing the channels DAO one update object built from the
 * channel id and the flag, then returns success.
 */
package app.events.usecase

import app.usecase.UseCase
import channel.data.ChannelsRepository
import app.channel.update.ChannelMuteSettingsUpdate
import com.alrilia.core.exception.Failure
import result.Result

class UpdateChannelMuteStatusUseCase
constructor(
  private val repository: ChannelsRepository,
) : UseCase<Unit, UpdateChannelMuteStatusUseCase.Params>() {

  data class Params(val channelId: String, val isMuted: Boolean)

  override suspend fun execute(params: Params): Result<Failure, Unit> {
    val channelId = params.channelId

    /**
     * Both true and false go through this write, so unmuting takes the same path as muting.
     */
    repository.channelsDao.upsertDrafts(ChannelMuteSettingsUpdate(channelId, params.isMuted))

    return Result.Success(Unit)
  }
}
