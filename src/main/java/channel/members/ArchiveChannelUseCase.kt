package channel.members

import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import com.alrilia.core.exception.Failure
import result.Result

class ArchiveChannelUseCase(
    private val channelsRepository: ChannelsRepository,
    private val workspaceContext: WorkspacePreferences
) : UseCase<ArchiveChannelUseCase.Params, Any>() {

    override suspend fun execute(params: Params): Result<Any> {
        // With no active workspace, this returns UnknownFailure without touching the repository.
        return workspaceContext.getActiveWorkspaceId()?.let {
            channelsRepository.syncChannel(it, null, false)
        } ?: Result.Left(Failure.UnknownFailure)
    }

    data class Params(val channelId: String?, val shouldArchive: Boolean)
}
