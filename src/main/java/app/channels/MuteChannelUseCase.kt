/*
 * Changes a channel's mute setting for the active user in the active workspace, passing both ids
 * from workspace preferences to the channels repository and returning its result.
 */
package app.channels

import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import com.alrilia.core.exception.Failure
import result.Result

class MuteChannelUseCase(
    private val channelsRepository: ChannelsRepository,
    private val workspaceContext: WorkspacePreferences
) : UseCase<Unit, MuteChannelUseCase.Params>() {

    data class Params(
        val channelId: String,
        val shouldMute: Boolean
    )

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        /**
         * Without a workspace id this fails with UnknownFailure, and without a user id with
         * ConflictFailure; in either case the repository is never called.
         */
        val workspaceId =
            workspaceContext.activeWorkspaceId ?: return Result.Error(Failure.UnknownFailure)
        val currentUserId =
            workspaceContext.activeUserId ?: return Result.Error(Failure.ConflictFailure)
        return channelsRepository.changeChannelMuteSettings(
            workspaceId = workspaceId,
            userId = currentUserId,
            channelId = params.channelId,
            isMuted = params.shouldMute
        )
    }
}
