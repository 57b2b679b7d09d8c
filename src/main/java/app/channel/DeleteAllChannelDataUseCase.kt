/*
 * Deletes all stored data of one channel in a given workspace. It returns Success whenever the
 * repository call returns, since the call's result is never inspected.
 */
package app.channel

import app.channel.data.ChannelsRepository
import app.feature.handlers.Either
import app.interactor.UseCase
import com.alrilia.core.exception.Failure

class DeleteAllChannelDataUseCase(
	private val channelsRepository: ChannelsRepository,
) : UseCase<Unit, DeleteAllChannelDataUseCase.Param>() {

	override suspend fun execute(params: Param): Either<Failure, Unit> {
		channelsRepository.deleteAllChannelData(workspaceId = params.workspaceId, channelId = params.channelId)
		return Either.Success(Unit)
	}

	data class Param(
		val workspaceId: String,
		val channelId: String,
	)
}
