/*
 * Finds or creates the direct channel between the signed-in user and a set of other users, and
 * returns its id. execute settles the workspace and the user's own id, and handles a set that
 * holds only the user separately. Otherwise getDirect searches the stored channels, and it creates
 * a channel only when forceCreate is set.
 */
package home

import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import com.alrilia.core.exception.Failure
import com.alrilia.feature.database.embedded.isDirectChannel
import com.alrilia.feature.workspace.WorkspaceRepository
import result.Result

class OpenDirectChannelWithUserUseCase constructor(
    private val channelsRepository: ChannelsRepository,
    private val workspaceContext: WorkspacePreferences,
    private val workspaceRepository: WorkspaceRepository,
) : UseCase<String, OpenDirectChannelWithUserUseCase.Params>() {
    data class Params(
        val otherUserIds: Set<String>,
        val forceCreate: Boolean,
        val workspaceId: String?,
    ) {
        /** The screens name the workspace first. */
        constructor(workspace: String?, userIds: Set<String>, create: Boolean) :
            this(userIds, create, workspace)
    }

    override suspend fun execute(params: Params): Result<Failure, String> {
        // An explicit workspace id wins over the active one; with neither, the call fails with
        // UnknownFailure.
        val workspaceId = params.workspaceId ?: workspaceContext.getActiveWorkspaceId()
            ?: return Result.Failure(Failure.UnknownFailure)
        // Stored credentials are read only when a workspace was named. If that gives null, or no
        // workspace was named, the active user id is used instead, and ConflictFailure results
        // when that is missing too.
        val ownUserId: String = if (params.workspaceId != null) {
            workspaceRepository.credentialsDao.getCredentials(workspaceId)?.userId
        } else {
            null
        } ?: workspaceContext.getActiveUserId() ?: return Result.Failure(Failure.ConflictFailure)

        //special case when DM with myself has to be retrieved
        if (params.otherUserIds.size == 1 && params.otherUserIds.contains(ownUserId)) {
            // Reached only for a set that is exactly the own id, e.g. {"u1"} for user u1;
            // NotFoundFailure results when no such channel is stored.
            val channelId = channelsRepository.channelsDao.findDirectChannelId(workspaceId)
                ?: return Result.Failure(Failure.NotFoundFailure)
            return Result.Success(channelId)
        }

        // The own id is added so the set matches a channel's full member list: others {"u2"} for
        // user u1 become {"u1", "u2"}.
        val users = params.otherUserIds.toMutableSet().apply { add(ownUserId) }
        return getDirect(workspaceId, ownUserId, users, params.forceCreate)
    }

    private suspend fun getDirect(
        workspaceId: String,
        activeUserId: String,
        userIds: Set<String>,
        shouldCreate: Boolean,
    ): Result<Failure, String> {
        // Only a direct channel whose member ids equal the set exactly matches; channels with a
        // different member count are skipped before their id set is built.
        val directChannels = channelsRepository.channelsDao.getChannelsWithMembers(workspaceId)
            .firstOrNull { it.isDirectChannel() && it.members.size == userIds.size && it.members.map { it.details.userId }.toSet() == userIds }
        if (directChannels != null) {
            return Result.Success(directChannels.channel.channelId)
        }

        return if (shouldCreate) {
            channelsRepository.createDirectChannel(workspaceId, activeUserId, userIds)
                .fold(onSuccess = {
                    Result.Success(it.channel.id)
                }, onFailure = {
                    Result.Failure(it)
                })
        } else {
            // Without forceCreate, a missing channel gives UserFailure carrying the ids joined
            // with ", ", e.g. "u1, u2".
            Result.Failure(Failure.UserFailure(userIds.joinToString { it }))
        }
    }
}
