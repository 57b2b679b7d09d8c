/*
 * Records a channel's hidden flag by passing the channels DAO one update object built from the
 * channel id and the flag, then returns success.
 */
package app.events.usecase

import app.usecase.UseCase
import channel.data.ChannelsRepository
import app.channel.update.ChannelHiddenUpdate
import com.alrilia.core.exception.Failure
import result.Result

class UpdateChannelHiddenStatusUseCase
constructor(
  private val repository: ChannelsRepository,
) : UseCase<Unit, UpdateChannelHiddenStatusUseCase.Params>() {

  data class Params(val channelId: String, val isHidden: Boolean)

  override suspend fun execute(params: Params): Result<Failure, Unit> {
    val channelId = params.channelId

    /**
     * The flag is written as given, so hiding and unhiding both take this same call.
     */
    repository.channelsDao.upsertMessages(ChannelHiddenUpdate(channelId, params.isHidden))

    return Result.Success(Unit)
  }
}
