/*
 * Looks up the active user and workspace ids and passes them, with the channel id, to the
 * repository's leaveChannel call. The repository's result is returned as is, and a missing id
 * becomes a Left failure.
 */
package channel.members

import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import com.alrilia.core.exception.Failure
import result.Result

class JoinChannelUseCase(
    private val channelsRepository: ChannelsRepository,
    private val workspaceContext: WorkspacePreferences
) : UseCase<Any, JoinChannelUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, Any> {
        // The user id is checked first, so when both ids are missing the result is
        // NotFoundFailure, not UnknownFailure.
        return workspaceContext.getActiveUserId()?.let { userId ->
            workspaceContext.getActiveWorkspaceId()?.let { workspaceId ->
                channelsRepository.leaveChannel(workspaceId, params.channelId.orEmpty(), userId)
            } ?: Result.Left(Failure.UnknownFailure)
        } ?: Result.Left(Failure.NotFoundFailure)
    }

    data class Params(val channelId: String?, val userId: String?)
}
