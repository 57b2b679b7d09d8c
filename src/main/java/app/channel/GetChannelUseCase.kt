/*
 * Fetches a channel through the repository. If that succeeds, it returns a live observation of the
 * channel and its users from the local database. The workspace comes from the params, or else from
 * the active workspace.
 */
package app.channel

import androidx.lifecycle.LiveData
import app.channel.data.ChannelsRepository
import app.channel.data.observeById
import app.database.dao.ChannelsDao
import app.channel.embedded.ChannelWithUsers
import app.feature.handlers.Either
import app.interactor.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure

class GetChannelUseCase(
	private val repo: ChannelsRepository,
	private val channelsDao: ChannelsDao,
	private val workspaceContext: WorkspacePreferences
) : UseCase<LiveData<ChannelWithUsers>, GetChannelUseCase.Params>() {

	override suspend fun execute(params: Params): Either<Failure, LiveData<ChannelWithUsers>> {
		// An explicit workspaceId wins. With neither it nor an active workspace, the result is
		// TooManyRequests.
		val workspaceId = params.workspaceId ?: workspaceContext.getActiveWorkspaceId()
		?: return Either.Failure2(Failure.TooManyRequests)

		// The fetched value itself is dropped: success only decides whether the DAO observer is
		// returned, and a failure's error is passed on unchanged.
		return when (val result = repo.getChannel(workspaceId, params.channelId)) {
			is Either.Failure2 -> Either.Failure2(result.error)
			is Either.Success -> Either.Success(channelsDao.observeById(params.channelId))
		}
	}

	data class Params(val channelId: String, val workspaceId: String? = null)
}
