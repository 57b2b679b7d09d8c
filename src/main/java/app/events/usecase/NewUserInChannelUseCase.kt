/*
 * Handles users being added to a channel. If the channel is stored locally, the users are added as
 * members, and the active user joining a channel they were not a member of flags it as joined and
 * writes new mute settings. If the channel is not stored, it is loaded through the repository
 * instead.
 */
package app.events.usecase

import app.database.dao.ChannelsDao
import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import app.channel.update.ChannelArchiveIsMemberUpdate
import app.channel.update.ChannelMuteSettingsUpdate
import com.alrilia.core.exception.Failure
import result.Result

class NewUserInChannelUseCase(
    private val channelsRepository: ChannelsRepository,
    private val channelsDao: ChannelsDao,
    private val workspaceContext: WorkspacePreferences
) : UseCase<Unit, NewUserInChannelUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        val workspaceId = params.workspaceId
        val channelId = params.channelId
        val userIds = params.userIds
        val currentUserId = this.workspaceContext.getActiveUserId().orEmpty()
        channelsDao.fetchLatestMessage(workspaceId, channelId)?.also { channelInfo ->
            channelsRepository.addMembers(workspaceId, channelId, userIds)
            // isArchived is copied from the stored row, so this update changes only the membership
            // flag.
            if (channelInfo.isMember.not() && userIds.contains(currentUserId)) {
                channelsDao.updateChannelFlags(
                    ChannelArchiveIsMemberUpdate(
                        channelId = channelId,
                        isArchived = channelInfo.isArchived,
                        isMember = true
                    )
                )
                channelsDao.upsertSettings(ChannelMuteSettingsUpdate(channelId, false))
            }
        } ?: channelsRepository.getChannel(workspaceId, channelId)

        return Result.Success(Unit)
    }

    data class Params(
        val workspaceId: String,
        val channelId: String,
        val userIds: List<String>,
    )
}
