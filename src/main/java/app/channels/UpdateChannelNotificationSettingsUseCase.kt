/*
 * Sends a channel's notification preferences for the active workspace and user to
 * ChannelsRepository. The desktop level is taken from Params.desktop when given; otherwise it is
 * derived from the workspace-wide desktop setting in WorkspaceRepository, mapped onto the channel
 * NotificationLevel names. The mobile, thread-reply and mute values pass through unchanged, and
 * the repository's Result is returned.
 */
package app.channels

import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import channel.data.NotificationLevel as ChannelNotificationLevel
import com.alrilia.core.exception.Failure
import com.alrilia.feature.channel.ChannelNotificationSettingsRequest
import com.alrilia.feature.workspace.NotificationSettings
import com.alrilia.feature.workspace.WorkspaceRepository
import result.Result

class UpdateChannelNotificationSettingsUseCase(
    private val channelsRepository: ChannelsRepository,
    private val workspaceContext: WorkspacePreferences,
    private val workspaceRepository: WorkspaceRepository,
) : UseCase<Unit, UpdateChannelNotificationSettingsUseCase.Params>() {

    data class Params(
        val channelId: String,
        val desktop: String?,
        val mobile: String,
        val notifyAboutRepliesInThreads: Boolean,
        val muted: Boolean
    )

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        val workspaceId = workspaceContext.activeWorkspaceId ?: return Result.Failure(Failure.UnknownFailure)
        val userId = workspaceContext.activeUserId ?: return Result.Failure(Failure.ConflictFailure)

        /**
         * Example: with desktop = null and a workspace desktop setting of MENTIONS_DMS, the
         * request carries ChannelNotificationLevel.ALL_MENTIONS.toString().
         */
        val notificationType: String = params.desktop ?: run {
            val globalSettings = workspaceRepository.getNotificationSettings(workspaceId)?.desktop
            val notificationType = when (globalSettings) {
                NotificationSettings.NotificationLevel.EVERYTHING -> ChannelNotificationLevel.EVERYTHING.toString()
                NotificationSettings.NotificationLevel.MENTIONS_DMS -> ChannelNotificationLevel.ALL_MENTIONS.toString()
                NotificationSettings.NotificationLevel.NOTHING -> ChannelNotificationLevel.NOTHING.toString()
                // Either missing workspace settings or a missing desktop value in them ends up
                // here.
                null -> null
            }
            // This return leaves execute itself with NotFoundFailure, so the repository is never
            // called when no desktop level can be found.
            notificationType ?: return Result.Failure(Failure.NotFoundFailure)
        }

        return channelsRepository.setChannelNotificationSettings(
            workspaceId,
            userId,
            params.channelId,
            ChannelNotificationSettingsRequest(
                desktop = notificationType,
                mobile = params.mobile,
                notifyAboutRepliesInThreads = params.notifyAboutRepliesInThreads,
                muted = params.muted,
            )
        )
    }
}
