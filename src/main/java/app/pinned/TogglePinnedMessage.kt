/*
 * Turns a pin toggle into a pin or unpin request on the repository, using the active workspace and
 * user read from workspace preferences.
 */
package app.pinned

import app.usecase.UseCase
import app.workspace.WorkspacePreferences

class TogglePinnedMessage(
	private val workspaceContext: WorkspacePreferences,
	private val pinnedMessagesRepository: PinnedMessagesRepository,
) : UseCase<Unit, TogglePinnedMessage.Params>() {
	data class Params(val channelId: String, val messageId: String, val isPinned: Boolean)

	override suspend fun execute(params: Params): result.Result<com.alrilia.core.exception.Failure, Unit> {
		/**
		 * If there is no active workspace or user, this returns a different failure for each case
		 * and never calls the repository.
		 */
		val workspaceId = workspaceContext.getActiveWorkspaceId() ?: return result.Result.Failure2(com.alrilia.core.exception.Failure.UnknownFailure)
		val userId = workspaceContext.getActiveUserId() ?: return result.Result.Failure2(com.alrilia.core.exception.Failure.ConflictFailure)
		/**
		 * isPinned is the current state, so true unpins and false pins.
		 */
		return if (params.isPinned) {
			pinnedMessagesRepository.unpinMessage(workspaceId, userId, params.channelId, params.messageId)
		} else {
			pinnedMessagesRepository.pinMessage(workspaceId, userId, params.channelId, params.messageId)
		}
	}
}
