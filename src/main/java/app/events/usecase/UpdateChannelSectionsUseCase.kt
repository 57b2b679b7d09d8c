/*
 * Updates a workspace's channel sections from a list of short section descriptions. Each item maps
 * one-to-one to a section entity stamped with the workspace id from Params. The whole list then
 * goes to the repository in one call.
 */
package app.events.usecase

import app.entity.ChannelSectionEntity
import app.usecase.UseCase
import channel.data.ChannelsRepository
import com.alrilia.core.exception.Failure
import com.alrilia.feature.events.events.ChannelSectionShort
import result.Result

class UpdateChannelSectionsUseCase
constructor(
  private val channelsRepository: ChannelsRepository,
) : UseCase<Unit, UpdateChannelSectionsUseCase.Params>() {

  data class Params(val channelSectionShort: List<ChannelSectionShort>, val workspaceId: String)

  override suspend fun execute(params: Params): Result<Failure, Unit> {
    /**
     * An empty input list maps to an empty list, which is still passed to the repository.
     */
    val channelSectionEntities =
      params.channelSectionShort.map { item ->
        ChannelSectionEntity(
          id = item.channelSectionId,
          label = item.label,
          type = item.title,
          icon = item.icon,
          order = item.order,
          workspaceId = params.workspaceId
        )
      }
    /**
     * The workspace id is passed both on its own and inside every entity, so the two always match.
     */
    channelsRepository.updateChannelSections(params.workspaceId, channelSectionEntities)
    return Result.Success(Unit)
  }
}
