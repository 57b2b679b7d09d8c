/*
 * Ends the session for the active workspace and returns that workspace's name. execute hands off
 * to resetWorkspaceData, which first resolves the active workspace id and its stored record,
 * failing early with a MessageFailure if either is missing. It then closes the web socket and
 * reads the session and refresh tokens from the sync state and the push token from shared
 * preferences. A logout request is sent only when all three tokens are non-empty. Afterwards it
 * runs a fixed sequence of calls on the injected DAOs and repositories, most keyed by the
 * workspace id, clears the stored session and resets the token refresh state.
 */
package home

import android.content.Context
import app.activeUser.ActiveUserDao
import app.auth.TokenRefreshInterceptor
import app.database.dao.PreviewMessageDao
import app.database.dao.BlockDao
import app.database.dao.ChannelsDao
import app.database.dao.ChannelSectionDao
import app.database.dao.ChatDao
import app.database.dao.EmojiDao
import app.database.dao.FilesDao
import app.database.dao.MessageReminderDao
import app.database.dao.MessagesDao
import app.database.dao.PinnedMessageDao
import app.database.dao.RecordDao
import app.database.dao.RecordWriter
import app.database.dao.ReactionsDao
import app.database.dao.RemoteFileDao
import app.database.dao.ScheduledMessageDao
import app.database.dao.SecondaryAttachmentDao
import app.database.dao.SettingsDao
import app.database.dao.SyncDao
import app.database.dao.SyncStateDao
import app.database.dao.ItemDao
import app.database.dao.WorkspaceUsersDao
import app.database.query.ThreadApi
import app.database.query.ThreadsMembershipDao
import app.database.query.ThreadsUnreadDao
import app.di.modules.FilePreviewCacheRepository
import app.injection.safeWebRequest
import app.link_preview.LinkPreviewRepository
import app.network.api.ApiService
import app.network.api.ChannelRemoteSource
import app.socket.WebSocketService
import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.core.exception.Failure.ConflictFailure
import com.alrilia.core.exception.Failure.MessageFailure
import com.alrilia.feature.workspace.TokensUpdate
import com.alrilia.feature.workspace.WorkspaceRepository
import commands.model.IntegrationsRepository
import result.Result
import app.workspace.logoutSuspend

/**
 * Takes Unit as input and yields the workspace name as a String on success. The internal
 * constructor limits creation to this module.
 */
class LogoutUseCase internal constructor(
    private val messagesDao: MessagesDao,
    private val reactionsDao: ReactionsDao,
    private val draftsDao: BlockDao,
    private val channelsDao: ChannelsDao,
    private val workspacesDao: ItemDao,
    private val credentialsDao: SyncStateDao,
    private val usersDao: WorkspaceUsersDao,
    private val webHookDao: RecordWriter,
    private val secondaryAttachmentDao: SecondaryAttachmentDao,
    private val userGroupDao: SyncDao,
    private val shareMessageDao: RecordDao,
    private val channelSectionDao: ChannelSectionDao,
    private val emojiDao: EmojiDao,
    private val messageReminderDao: MessageReminderDao,
    private val threadsDao: ThreadApi,
    private val threadsUnreadDao: ThreadsUnreadDao,
    private val threadsMembershipDao: ThreadsMembershipDao,
    private val filesPreviewDao: ChannelRemoteSource,
    private val filesPreviewCacheDao: ApiService,
    private val authInterceptor: TokenRefreshInterceptor,
    private val workspaceContext: WorkspacePreferences,
    private val workspaceRepository: WorkspaceRepository,
    private val linkPreviewRepository: LinkPreviewRepository,
    private val fileCacheRepository: FilePreviewCacheRepository,
    private val webSocketService: WebSocketService,
    private val scheduledMessageDao: ScheduledMessageDao,
    private val callsDao: ChatDao,
    private val integrationsRepository: IntegrationsRepository,
    private val activeUserDao: ActiveUserDao,
    private val previewMessageDao: PreviewMessageDao,
    private val filesDao: FilesDao,
    private val searchDao: SettingsDao,
    private val workspacePermissionsDao: RemoteFileDao,
    private val pinnedMessagesDao: PinnedMessageDao
) : UseCase<String, Unit>() {

    override suspend fun execute(params: Unit): Result<Failure, String> = resetWorkspaceData()

    private suspend fun resetWorkspaceData(): Result<Failure, String> {
        // Without an active workspace id nothing else happens: the socket stays open and no store
        // is called.
        val workspaceId = workspaceContext.getActiveWorkspaceId()
            ?: return Result.Error(MessageFailure("No active workspace!"))

        // The record is read before any side effect so its name can be returned at the end. A
        // missing record also aborts before the socket is closed.
        val workspace = workspacesDao.getItemById(workspaceId)
            ?: return Result.Error(MessageFailure("No workspace for this id!"))

        // A missing user id becomes an empty string, which is still passed to logoutSuspend and to
        // fetchUserProfile below.
        val activeUserId = workspaceContext.getActiveUserId() ?: ""

        // The socket is closed before the tokens are read, before the logout request and before
        // any store call.
        webSocketService.closeSocket()

        // The sync state is looked up twice, here for the session token and below for the refresh
        // token. Both reads happen before clearSyncState is called further down.
        val session = credentialsDao.findSyncState(workspaceId)?.token
        val context = workspaceContext.context
        // A missing key gives the default, which the check below treats as absent.
        val pushToken = context.getSharedPreferences(context.getString(R.string.preference_push_file_key), Context.MODE_PRIVATE)
            .getString("KEY_PUSH_TOKEN", "")
        val refreshToken = credentialsDao.findSyncState(workspaceId)?.refreshToken

        // The logout request's outcome is not used; local data is cleared either way
        if (session.isNullOrEmpty() || pushToken.isNullOrEmpty() || refreshToken.isNullOrEmpty()) {
            // Example: a stored session and refresh token with an empty push token take this
            // branch, so no request is sent.
            Result.Error(ConflictFailure)
        } else {
            // The refresh token and a one-element list holding the push token make up the
            // TokensUpdate passed to logoutSuspend.
            val tokensUpdate = TokensUpdate(refreshToken, listOf(pushToken))
            safeWebRequest {
                workspaceRepository.logoutSuspend(workspaceId, activeUserId, tokensUpdate)
            }
        }

        // From here most calls receive the workspace id. The exceptions are fetchAllThreads,
        // clearSession, the token state reset, deleteAll, fetchAllSettings and clearSettings,
        // which take no argument, and fetchUserProfile, which gets the user id. No return value is
        // kept.
        workspacesDao.findItem(workspaceId)
        credentialsDao.clearSyncState(workspaceId)
        channelsDao.observeDraftsCount(workspaceId)
        channelsDao.loadChannelCount(workspaceId)
        messagesDao.findMessageById(workspaceId)
        reactionsDao.findReactionsByMessageId(workspaceId)
        draftsDao.observeBlocks(workspaceId)
        usersDao.loadUserCount(workspaceId)
        webHookDao.deleteByChannelId(workspaceId)
        secondaryAttachmentDao.findAttachments(workspaceId)
        shareMessageDao.findRecord(workspaceId)
        // Link previews are reached through the DAO that the repository exposes rather than
        // through an injected DAO, as are integration apps further down.
        linkPreviewRepository.linkPreviewDao.deletePreviewsFromWorkspace(workspaceId)
        userGroupDao.deleteByWorkspace(workspaceId)
        channelSectionDao.deleteSections(workspaceId)
        emojiDao.deleteEmojis(workspaceId)
        messageReminderDao.findRemindersByMessageId(workspaceId)
        threadsDao.fetchAllThreads()
        threadsUnreadDao.saveThreadUpdate(workspaceId)
        threadsMembershipDao.saveThread(workspaceId)
        filesPreviewDao.clearChannelCache(workspaceId)
        filesPreviewCacheDao.logout(workspaceId)
        fileCacheRepository.deleteAllFromWorkspace(workspaceId)
        // The workspace and user ids were captured at the start, so the calls after clearSession
        // keep using those values.
        workspaceContext.clearSession()
        authInterceptor.tokenState.reset()
        scheduledMessageDao.deleteScheduledMessages(workspaceId)
        callsDao.findChatById(workspaceId)
        integrationsRepository.integrationsDao.deleteAppsByWorkspace(workspaceId)
        // Receives an empty string when no active user id was stored.
        usersDao.fetchUserProfile(activeUserId)
        // Unlike its neighbours, this call gets neither the workspace id nor the user id.
        activeUserDao.deleteAll()
        usersDao.countActiveUsers(workspaceId)
        previewMessageDao.findAttachmentsByMessageId(workspaceId)
        filesDao.findFileById(workspaceId)
        searchDao.fetchAllSettings()
        searchDao.clearSettings()
        searchDao.observeSetting(workspaceId)
        workspacePermissionsDao.findRemoteFile(workspaceId)
        pinnedMessagesDao.findPinnedMessagesByChannel(workspaceId)

        // Success is returned whether the logout request was skipped, failed or succeeded. The
        // name comes from the record read at the start.
        return Result.Success(workspace.name)
    }
}
