/*
 * Marks one channel as read for the active workspace and user, after asking the notification sync
 * to update that channel's notifications. It fails with ServiceUnavailable when either id is
 * missing.
 */
package app.channel

import app.channel.data.ChannelsRepository
import app.feature.handlers.Either
import app.interactor.UseCase
import notifications.NotificationSync
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure

class ClearChannelNotificationsUseCase(
	private val workspaceContext: WorkspacePreferences,
	private val repo: ChannelsRepository,
	private val alriliaNotificationsManager: NotificationSync
) : UseCase<Unit, ClearChannelNotificationsUseCase.Params>() {

	override suspend fun execute(params: Params): Either<Failure, Unit> {
		// Both ids are needed. If either lookup gives null, the chain falls through to the failure
		// below, with no notification update and no read mark.
		workspaceContext.getActiveWorkspaceId()?.let { workspaceId ->
			workspaceContext.getActiveUserId()?.let { userId ->
				alriliaNotificationsManager.launchNotificationUpdate(
					l = null,
					id = params.channelId
				)
				return repo.markChannelAsRead(workspaceId, userId, params.channelId, params.localOnly)
			}
		}
		return Either.Failure2(Failure.ServiceUnavailable)
	}

	data class Params(val channelId: String, val localOnly: Boolean)
}
