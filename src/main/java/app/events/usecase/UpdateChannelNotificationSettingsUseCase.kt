/*
 * Passes a channel's notification preferences to the repository unchanged and reports success.
 */
package app.events.usecase

import app.usecase.UseCase
import channel.data.ChannelsRepository
import com.alrilia.core.exception.Failure
import result.Result

class UpdateChannelNotificationSettingsUseCase
constructor(
  private val channelsRepository: ChannelsRepository,
) : UseCase<Unit, UpdateChannelNotificationSettingsUseCase.Params>() {

  // desktop may be null while mobile may not; both are handed on as given, with no default applied
  // here.
  data class Params(
    val channelId: String,
    val desktop: String?,
    val mobile: String,
    val notifyAboutRepliesInThreads: Boolean,
    val muted: Boolean,
  )

  override suspend fun execute(params: Params): Result<Failure, Unit> {
    /**
     * The arguments are positional, so they must stay in setChannelPreferences' order: id,
     * desktop, mobile, replies-in-threads flag, muted.
     */
    channelsRepository.setChannelPreferences(
      params.channelId,
      params.desktop,
      params.mobile,
      params.notifyAboutRepliesInThreads,
      params.muted,
    )
    return Result.Success(Unit)
  }
}
