/*
 * Sets or clears a channel's hidden flag for the active workspace and user by passing
 * Params.shouldHide to ChannelsRepository, and returns the repository's Result unchanged.
 */
package app.channels

import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import com.alrilia.core.exception.Failure
import result.Result

class HideChannelUseCase(
    private val channelsRepository: ChannelsRepository,
    private val workspaceContext: WorkspacePreferences
) : UseCase<Unit, HideChannelUseCase.Params>() {

    data class Params(
        val channelId: String,
        val shouldHide: Boolean
    )

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        /**
         * The workspace is checked first. A missing workspace yields UnknownFailure and a missing
         * user yields ConflictFailure, so callers can tell which value was absent.
         */
        val workspaceId = workspaceContext.activeWorkspaceId ?: return Result.Failure(Failure.UnknownFailure)
        val userId = workspaceContext.activeUserId ?: return Result.Failure(Failure.ConflictFailure)

        return channelsRepository.changeChannelHiddenStatus(workspaceId, userId, params.channelId, params.shouldHide)
    }
}
