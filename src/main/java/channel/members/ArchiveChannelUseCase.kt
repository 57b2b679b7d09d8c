/*
 * Archives or unarchives a channel in the active workspace by passing the channel id and the
 * archive flag to the repository. The repository's result is returned unchanged, and
 * UnknownFailure is returned when no workspace is active.
 */
package channel.members

import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import com.alrilia.core.exception.Failure
import result.Result

class ArchiveChannelUseCase(
    val channelsRepository: ChannelsRepository,
    val workspaceContext: WorkspacePreferences
) : UseCase<Any, ArchiveChannelUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, Any> {
        return workspaceContext.getActiveWorkspaceId()?.let {
            // A null channel id is sent on as an empty string rather than rejected here.
            channelsRepository.syncChannel(it, params.channelId.orEmpty(), params.shouldArchive)
        } ?: Result.Left(Failure.UnknownFailure)
    }

    data class Params(val channelId: String?, val shouldArchive: Boolean)
}
