package app.channels

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.filterNotNull
import app.chat.embedded.ChannelWithUsers
import app.database.dao.ChannelsDao
import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import com.alrilia.core.exception.Failure
import result.Result

class GetChannelUseCase(
    private val repo: ChannelsRepository,
    private val channelsDao: ChannelsDao,
    private val workspaceContext: WorkspacePreferences,
) : UseCase<LiveData<ChannelWithUsers>, GetChannelUseCase.Params>() {

    data class Params(
        val channelId: String,
        val workspaceId: String? = null,
    )

    /**
     * Fetches the channel from the server. If that fails, the result is [Result.Failure].
     * Otherwise it returns [LiveData] which is observing the channel with the given id from the database.
     */
    override suspend fun execute(params: Params): Result<Failure, LiveData<ChannelWithUsers>> {
        /**
         * An explicit workspace id takes priority over the stored one; with neither available the
         * call fails before any fetch.
         */
        val workspaceId = params.workspaceId ?: workspaceContext.activeWorkspaceId ?: return Result.Failure(Failure.UnknownFailure)

        /**
         * The server fetch only decides success or failure; on success the LiveData watches the
         * database row by channel id, not the fetched value.
         */
        return when (val result = repo.getChannel(workspaceId, params.channelId)) {
            is Result.Failure -> Result.Failure(result.a)
            is Result.Success -> Result.Success(channelsDao.observeChannelById(params.channelId).filterNotNull().asLiveData())
        }
    }
}
