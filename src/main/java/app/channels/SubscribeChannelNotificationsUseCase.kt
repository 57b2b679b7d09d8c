/*
 * Marks a channel as read for the active workspace and user, first asking NotificationSync to
 * update notifications for that channel. The repository's Result is returned as is.
 */
package app.channels

import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import com.alrilia.core.exception.Failure
import notifications.NotificationSync
import result.Result

class SubscribeChannelNotificationsUseCase(
    private val workspaceContext: WorkspacePreferences,
    private val repo: ChannelsRepository,
    private val alriliaNotificationsManager: NotificationSync
) : UseCase<Unit, SubscribeChannelNotificationsUseCase.Params>() {

    data class Params(
        val channelId: String
    )

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        val workspaceId = workspaceContext.activeWorkspaceId
        val userId = workspaceContext.activeUserId

        if (workspaceId != null && userId != null) {
            // remove the channel's message notification from the tray, if it is shown
            alriliaNotificationsManager.launchNotificationUpdate(null, params.channelId)
            return repo.markChannelAsRead(workspaceId, userId, params.channelId)
        }

        /**
         * Reached when either the workspace id or the user id is null. In that case neither the
         * notification update nor the read mark happens, and the failure is TimeoutFailure.
         */
        return Result.Failure(Failure.TimeoutFailure)
    }
}
