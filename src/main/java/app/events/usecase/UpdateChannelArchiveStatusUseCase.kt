/*
 * Applies a change to a channel's archive flag in local storage, choosing the write by the flag.
 * Archiving first looks up the channel's type and writes an archive update whose membership value
 * depends on that type. Unarchiving writes a section update for the channel instead. Success is
 * returned once the DAO call completes.
 */
package app.events.usecase

import app.usecase.UseCase
import channel.data.ChannelsRepository
import app.channel.update.ChannelArchiveIsMemberUpdate
import app.channel.update.ChannelArchiveSectionUpdate
import app.channel.update.ChannelType
import com.alrilia.core.exception.Failure
import result.Result

class UpdateChannelArchiveStatusUseCase
constructor(
  private val repository: ChannelsRepository,
) : UseCase<Unit, UpdateChannelArchiveStatusUseCase.Params>() {

  data class Params(val channelId: String, val isArchived: Boolean, val workspaceId: String)

  override suspend fun execute(params: Params): Result<Failure, Unit> {
    val channelId = params.channelId

    with(repository.channelsDao) {
      when (params.isArchived) {
        true -> {
          val channelType = findChannelById(channelId)

          insertAttachments(
            arrayOf(
              ChannelArchiveIsMemberUpdate(
                channelId,
                isArchived = true,
                isMember = when (channelType) {
                  // Only a public channel is marked non-member when archived; every other lookup
                  // result falls to the else branch and keeps isMember true, so a private channel
                  // stays isMember = true.
                  ChannelType.Public -> false
                  else -> true
                }
              )
            )
          )
        }
        // This path passes only the channel id and does no type lookup.
        false -> updateArchiveSection(ChannelArchiveSectionUpdate(channelId))
      }
    }

    return Result.Success(Unit)
  }
}
