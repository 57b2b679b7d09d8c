/*
 * Looks up the active user and workspace in the workspace preferences, then passes them with the
 * requested channel to the repository's leaveChannel call and returns its Either result.
 */
package app.channel.members

import app.channel.data.ChannelsRepository
import app.feature.handlers.Either
import app.interactor.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure

class AddChannelMemberUseCase(private val channelsRepository: ChannelsRepository,
                              private val workspaceContext: WorkspacePreferences) :
        UseCase<Any, AddChannelMemberUseCase.Params>() {

    data class Params(val channelId: String, val userId: String)

    override suspend fun execute(params: Params): Either<Failure, Any> {
        /**
         * If there is no active user, it returns BadRequest; if there is no workspace, it returns
         * TooManyRequests; the repository is reached only when both are set.
         */
        val userAccountId = workspaceContext.getActiveUserId() ?: return Either.Failure(Failure.BadRequest)
        val workspaceId = workspaceContext.getActiveWorkspaceId() ?: return Either.Failure(Failure.TooManyRequests)
        return channelsRepository.leaveChannel(workspaceId = workspaceId,
                channelId = params.channelId, userId = userAccountId)
    }

}
