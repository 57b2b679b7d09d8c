/*
 * Loads the signed-in workspace and user from the server and saves the active user id and role in
 * workspace preferences. It then runs a fixed sequence of repository fetches that sync
 * permissions, threads, channels, users, settings, groups, reactions, integrations and emojis.
 * After that sequence it writes the active user row and returns the workspace paired with the user
 * id. If the server call fails, it falls back to the workspace stored as active in preferences and
 * to the user id from that workspace's stored sync state.
 */
package app.workspace

import app.database.dao.SyncStateDao
import app.threads.ThreadsDataSource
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
import app.feature.handlers.Either

/**
 * Takes Unit as input and produces the workspace paired with the active workspace user's id.
 */
class GetWorkspaceInfoUseCase(
    val workspaceRepository: WorkspaceRepository,
    private val workspaceContext: WorkspacePreferences,
    val channelsRepository: ChannelsRepository,
    val userGroupRepository: UserGroupRepository,
    val emojisRepository: EmojiRepository,
    val threadsRepository: ThreadsDataSource,
    private val messagesRepository: MessagesRepository,
    private val credentialsDao: SyncStateDao,
    val integrationsRepository: IntegrationsRepository,
    private val allEmojisRepository: app.callback.EmojisRepository,
) : UseCase<Pair<Workspace, String>, Unit>() {

    /**
     * Delegates to fetchWorkspaceInfo, since the Unit params carry nothing.
     */
    public override suspend fun execute(params: Unit): Result<Failure, Pair<Workspace, String>> {
        return fetchWorkspaceInfo()
    }

    /**
     * Returns null only when every step succeeds. The first failure ends the chain, so later steps
     * are skipped while earlier results stay in place. The permissions fetch runs first, and
     * nothing else runs if it fails.
     */
    private suspend fun getRemainingData(workspaceId: String, userId: String): Failure? {
        // Some repositories return Either and others return Result, and each failure branch
        // returns its error, so callers get one plain Failure whichever type failed.
        when (val second = workspaceRepository.fetchWorkspacePermissions(workspaceId)) {
            is Either.Failure -> return second.error
            is Either.Success -> {
                val threadSummaries = threadsRepository.fetchAllUnreadThreads()
                // A failed unread threads fetch ends the chain like the other steps
                if (threadSummaries is Failure) {
                    return threadSummaries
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

                val workspaceUsers = workspaceRepository.fetchAllUsersAndIncomingWebHooks(workspaceId)
                when (workspaceUsers) {
                    is Either.Failure -> return workspaceUsers.error
                    is Either.Success -> {}
                }

                val workspaceSettings = workspaceRepository.fetchWorkspaceNotificationSettings(workspaceId, userId)
                when (workspaceSettings) {
                    is Either.Failure -> return workspaceSettings.error
                    is Either.Success -> {}
                }

                val workspaceDnds = workspaceRepository.fetchAllUsersDnds(workspaceId)
                when (workspaceDnds) {
                    is Either.Failure -> return workspaceDnds.error
                    is Either.Success -> {}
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

                val integrations = integrationsRepository.fetchIntegrations(workspaceId)
                when (integrations) {
                    is Result.Failure -> return integrations.error
                    is Result.Success -> {}
                }

                // The bundled emojis and the workspace's custom ones, which the pickers and texts use.
                val emojis = allEmojisRepository.fetchCustomEmojisAndInsertAllEmojis(workspaceId)
                if (emojis is Either.Failure) return emojis.error
                // Reaching here means all eleven steps succeeded.
                return null
            }
        }
    }


    /**
     * Success can come from two sources: the server response, or the locally stored workspace and
     * sync state. The stored source is tried only when getWorkspaceInfo fails.
     */
    private suspend fun fetchWorkspaceInfo(): Result<Failure, Pair<Workspace, String>> {
        when (val workspaceInfo = workspaceRepository.getWorkspaceInfo()) {
            is Either.Success -> {
                val userId = workspaceInfo.value.workspaceUser.id
                // The user id and role are stored before any sync step runs, so they are already
                // saved while those fetches execute.
                workspaceContext.saveString("ACTIVE_USER", userId)
                workspaceContext.saveString(
                    "USER_ROLE",
                    workspaceInfo.value.workspaceUser.role.name
                )

                // The Failure returned here is not examined, so the method goes on to
                // setActiveUser and returns Success whatever the sync outcome.
                getRemainingData(
                    workspaceInfo.value.workspace.id,
                    userId
                )
                // The active user's row is built from the stored users, which the sync above stores
                // on a first sign-in; it is written again now that they are there.
                val user = workspaceInfo.value.workspaceUser
                // activeUntil is taken as epoch seconds and converted to milliseconds, so 90
                // becomes 90000; a null activeUntil passes null.
                workspaceRepository.setActiveUser(user.workspaceId, userId, user.automaticallyTimeZone,
                    user.activeUntil?.let { org.threeten.bp.Instant.ofEpochSecond(it).toEpochMilli() })
                return Result.Success(workspaceInfo.value.workspace to userId)
            }

            is Either.Failure -> {
                // The fallback needs an active workspace id in preferences; without one, the
                // server's error is replaced by UnknownFailure.
                val id = workspaceContext.getActiveWorkspaceId()
                if (id == null) {
                    return Result.Failure(Failure.UnknownFailure)
                } else {
                    // Both the stored workspace and a non-null userId in its sync state are
                    // required; if either is missing, the server call's own error is returned.
                    val workspace = workspaceRepository.getWorkspace(id)
                    if (workspace != null) {
                        val credentials = credentialsDao.findSyncState(workspace.id)
                        if (credentials?.userId != null) {
                            return Result.Success(workspace to credentials.userId)
                        }
                    }
                    return Result.Failure(workspaceInfo.error)
                }

            }
        }
    }
}
