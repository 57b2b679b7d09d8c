/*
 * Sets a channel's archive flag in the active workspace through the repository's
 * changeChannelArchive call and returns its Either result.
 */
package app.channel.members

import app.channel.data.ChannelsRepository
import app.feature.handlers.Either
import app.interactor.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure

class LeaveChannelUseCase(val channelsRepository: ChannelsRepository,
                          val workspaceContext: WorkspacePreferences) :
        UseCase<Any, LeaveChannelUseCase.Params>() {

    data class Params(val channelId: String, val shouldArchive: Boolean)

    override suspend fun execute(params: Params): Either<Failure, Any> {
        /**
         * With no active workspace, it returns TooManyRequests and never calls the repository;
         * shouldArchive is passed on unchanged.
         */
        val workspaceId = workspaceContext.getActiveWorkspaceId() ?: return Either.Failure(Failure.TooManyRequests)
        return channelsRepository.changeChannelArchive(workspaceId = workspaceId, channelId = params.channelId,
          isArchived = params.shouldArchive)
    }

}
