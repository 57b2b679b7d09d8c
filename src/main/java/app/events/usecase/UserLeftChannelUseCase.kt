/*
 * Handles users leaving a channel: it deletes their memberships, wipes the channel's data when the
 * active user is among them, and clears the roles of departed users who no longer belong to any
 * stored channel. Active workspace and user ids are required up front, and if either is missing a
 * Failure is returned before anything changes.
 */
package app.events.usecase

import app.database.dao.ChannelsDao
import app.database.dao.WorkspaceUsersDao
import app.entity.ChannelMembershipEntity
import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import com.alrilia.core.exception.Failure
import result.Result

class UserLeftChannelUseCase(
    private val channelsDao: ChannelsDao,
    private val usersDao: WorkspaceUsersDao,
    private val workspaceContext: WorkspacePreferences,
    private val channelsRepository: ChannelsRepository
) : UseCase<Unit, UserLeftChannelUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        val workspaceId = this.workspaceContext.getActiveWorkspaceId()
            ?: return Result.Failure(Failure.UnknownFailure)
        val currentUserId = this.workspaceContext.getActiveUserId()
            ?: return Result.Failure(Failure.ConflictFailure)

        val channelId = params.channelId
        val userIds = params.userIds
        channelsDao.deleteMembers(
            *userIds.map { id ->
                ChannelMembershipEntity(workspaceId, channelId, id)
            }.toTypedArray()
        )
        if (userIds.contains(currentUserId))
            channelsRepository.deleteAllChannelData(workspaceId, channelId)
        // Members are gathered across every channel of the workspace after the deletions above, so
        // a removed user still counts only if they remain in another channel.
        val allUsers = channelsDao
            .listChannelIds(workspaceId)
            .flatMapTo(mutableSetOf()) { it.members }
        // The active user is skipped here, so their roles are never cleared by this step, even
        // when they leave.
        userIds.filterNot { it == currentUserId }
            .forEach { userId ->
                if (allUsers.any { it.details.userId == userId }.not())
                    usersDao.clearUserRoles(userId = userId, wid = workspaceId)
            }

        return Result.Success(Unit)
    }

    data class Params(
        val channelId: String,
        val userIds: List<String>,
    )
}
