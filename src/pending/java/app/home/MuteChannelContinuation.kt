/*
 * Flips a channel's mute setting for the active user, sending the opposite of currentlyMuted. Any
 * failure is posted through postFailure, not returned.
 */
package app.home

import app.feature.handlers.Either
import com.alrilia.core.exception.Failure

internal suspend fun HomeViewModel.muteChannel(channelId: String, currentlyMuted: Boolean) {
    val shouldMuteType = !currentlyMuted
    // With no active workspace the result is TooManyRequests, and with no active user
    // PaymentRequired; in both cases no API call is made.
    val eitherFailure =
        notificationSettingsRepository.workspaceContext.getActiveWorkspaceId()?.let { workspaceId ->
            notificationSettingsRepository.workspaceContext.getActiveUserId()?.let { userId ->
                notificationSettingsRepository.api.changeChannelMuteSettings(
                    workspaceId = workspaceId,
                    userId = userId,
                    channelId = channelId,
                    mute = shouldMuteType
                )
            } ?: Either.Failure(Failure.PaymentRequired)
        } ?: Either.Failure(Failure.TooManyRequests)
    if (eitherFailure is Either.Failure) postFailure(eitherFailure.error)
}
