package app.workspace

import app.database.dao.SyncStateDao
import app.threads.ThreadsRepository
import app.usecase.UseCase
import app.userGroup.args.UserGroupRepository
import channel.data.ChannelsRepository
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.workspace.Workspace
import com.alrilia.feature.workspace.WorkspaceRepository
import commands.model.IntegrationsRepository
import emoji.EmojiRepository
import result.Result

/**
 * Loads the workspace and current user, stores the user id and role, then syncs the remaining
 * workspace data.
 */
class GetWorkspaceInfoUseCase(
    val workspaceRepository: WorkspaceRepository,
    private val workspaceContext: WorkspacePreferences,
    val channelsRepository: ChannelsRepository,
    private val userGroupRepository: UserGroupRepository,
    val emojisRepository: EmojiRepository,
    private val threadsRepository: ThreadsRepository,
    private val messagesRepository: MessagesRepository,
    private val credentialsDao: SyncStateDao,
    private val integrationsRepository: IntegrationsRepository
) : UseCase<Pair<Workspace, String>, Unit>() {

    /**
     * Params are ignored, since everything comes from the repositories and stored preferences.
     */
    public override suspend fun execute(params: Unit): Result<Failure, Pair<Workspace, String>> {
        return fetchWorkspaceInfo()
    }

    /**
     * Returns null only when every step succeeds. The first failure ends the chain, so later steps
     * are skipped while earlier results stay in place. The workspace refresh runs first, and
     * nothing else runs if it fails.
     */
    private suspend fun getRemainingData(workspaceId: String, userId: String): Failure? {
        when (val second = workspaceRepository.refreshWorkspace(workspaceId)) {
            is Result.Failure -> return second.error
            is Result.Success -> {
                val threadSummaries = threadsRepository.getThreadSummaries()
                // Without any thread summaries, stale unread thread state is cleared
                if (threadSummaries.isEmpty()) {
                    threadsRepository.threadsUnreadDao.clearUnread(workspaceId)
                }

                val channelSections = channelsRepository.fetchChannelSections(workspaceId, userId)
                when (channelSections) {
                    is Result.Failure -> return channelSections.error
                    is Result.Success -> {}
                }

                val channels = channelsRepository.fetchMyChannels(workspaceId, userId)
                when (channels) {
                    is Result.Failure -> return channels.error
                    is Result.Success -> {}
                }

                val workspaceUsers = workspaceRepository.fetchWorkspaceUsers(workspaceId)
                when (workspaceUsers) {
                    is Result.Failure -> return workspaceUsers.error
                    is Result.Success -> {}
                }

                val workspaceSettings = workspaceRepository.fetchWorkspaceSettings(workspaceId)
                when (workspaceSettings) {
                    is Result.Failure -> return workspaceSettings.error
                    is Result.Success -> {}
                }

                val workspaceFeatures = workspaceRepository.fetchWorkspaceFeatures(workspaceId)
                when (workspaceFeatures) {
                    is Result.Failure -> return workspaceFeatures.error
                    is Result.Success -> {}
                }

                val userGroups = userGroupRepository.fetchUserGroups(workspaceId)
                when (userGroups) {
                    is Result.Failure -> return userGroups.error
                    is Result.Success -> {}
                }


                val reactions = emojisRepository.fetchFrequentReactions(workspaceId, userId)
                when (reactions) {
                    is Result.Failure -> return reactions.error
                    is Result.Success -> {}
                }

                val messages = messagesRepository.syncMessages(workspaceId, userId)
                when (messages) {
                    is Result.Failure -> return messages.error
                    is Result.Success -> {}
                }

                val integrations = integrationsRepository.fetchIntegrations(workspaceId)
                when (integrations) {
                    is Result.Failure -> return integrations.error
                    is Result.Success -> {}
                }
                return null
            }
        }
    }


    private suspend fun fetchWorkspaceInfo(): Result<Failure, Pair<Workspace, String>> {
        when (val workspaceInfo = workspaceRepository.fetchInfo()) {
            is Result.Success -> {
                val userId = workspaceInfo.value.workspaceUser.id
                // The user id and role are saved before the data sync starts.
                workspaceContext.saveString("ACTIVE_USER", userId)
                workspaceContext.saveString(
                    "USER_ROLE",
                    workspaceInfo.value.workspaceUser.role.name
                )

                getRemainingData(
                    workspaceInfo.value.workspace.workspaceId,
                    userId
                )
                return Result.Success(workspaceInfo.value.workspace to userId)
            }

            is Result.Failure -> {
                // If the remote fetch fails, the cached active workspace and its stored
                // credentials are used instead.
                val id = workspaceContext.getActiveWorkspaceId()
                if (id == null) {
                    // With no active workspace stored, there is nothing to fall back on.
                    return Result.Failure(Failure.UnknownFailure)
                } else {
                    val workspace = workspaceRepository.getWorkspace(id)
                    if (workspace != null) {
                        val credentials = credentialsDao.getCredentials(workspace.workspaceId)
                        if (credentials?.userId != null) {
                            return Result.Success(workspace to credentials.userId)
                        }
                    }
                    // If the workspace or the stored userId is missing, the original fetch error
                    // is returned.
                    return Result.Failure(workspaceInfo.error)
                }

            }
        }
    }
}
