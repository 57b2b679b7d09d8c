/*
 * Saves one channel's notification settings for the active workspace and user. When no desktop
 * level is given, the workspace's desktop level is mapped to the matching channel preference name,
 * so the channel inherits it. Each missing input ends early with its own failure, before the
 * repository is called.
 */
package app.channel

import app.channel.data.ChannelsRepository
import app.channel.data.NotificationPreference
import app.feature.handlers.Either
import app.interactor.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.channel.ChannelNotificationSettingsRequest
import com.alrilia.feature.workspace.WorkspaceRepository
import com.alrilia.feature.workspace.NotificationSettings.NotificationLevel

class UpdateChannelNotificationSettingsUseCase(
	private val channelsRepository: ChannelsRepository,
	private val workspaceContext: WorkspacePreferences,
	private val workspaceRepository: WorkspaceRepository
) : UseCase<Unit, UpdateChannelNotificationSettingsUseCase.Params>() {

	override suspend fun execute(params: Params): Either<Failure, Unit> {
		// A missing workspace gives TooManyRequests and a missing user gives PaymentRequired, so
		// the two cases return different failure types.
		val workspaceId = workspaceContext.getActiveWorkspaceId() ?: return Either.Failure2(Failure.TooManyRequests)
		val userId = workspaceContext.getActiveUserId() ?: return Either.Failure2(Failure.PaymentRequired)
		// Example: with desktop null and a workspace level of MENTIONS_DMS, the value becomes the
		// string of ALL_MENTIONS. Missing settings or any unlisted level give null, which ends in
		// BadRequest. A non-null params.desktop is used exactly as given.
		val desktop = params.desktop ?: when (workspaceRepository.getNotificationSettings(workspaceId)?.desktop) {
			NotificationLevel.EVERYTHING ->
				NotificationPreference.EVERYTHING.toString()

			NotificationLevel.MENTIONS_DMS ->
				NotificationPreference.ALL_MENTIONS.toString()

			NotificationLevel.NOTHING ->
				NotificationPreference.NOTHING.toString()

			else -> null
		} ?: return Either.Failure2(Failure.BadRequest)

		return channelsRepository.setChannelNotificationSettings(
			workspaceId,
			userId,
			params.channelId,
			ChannelNotificationSettingsRequest(
				desktop = desktop,
				mobile = params.mobile,
				notifyAboutRepliesInThreads = params.notifyAboutRepliesInThreads,
				muted = params.muted
			)
		)
	}

	data class Params(
		val channelId: String,
		val desktop: String?,
		val mobile: String,
		val notifyAboutRepliesInThreads: Boolean,
		val muted: Boolean
	)
}
