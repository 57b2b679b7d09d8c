/*
 * Wraps ChannelsRepository.deleteAllChannelData for one workspace and channel as a UseCase.
 * execute returns Result.Success once the repository call returns, without inspecting anything the
 * call produced.
 */
package app.channels

import channel.data.ChannelsRepository
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import result.Result

class DeleteAllChannelDataUseCase(
    private val channelsRepository: ChannelsRepository,
) : UseCase<Unit, DeleteAllChannelDataUseCase.Param>() {

    data class Param(
        val workspaceId: String,
        val channelId: String,
    )

    override suspend fun execute(params: Param): Result<Failure, Unit> {
        channelsRepository.deleteAllChannelData(params.workspaceId, params.channelId)
        return Result.Success(Unit)
    }
}
