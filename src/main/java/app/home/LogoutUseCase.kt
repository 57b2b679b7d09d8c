/*
 * Logs a user out of one workspace, then wipes that workspace's local data and session state.
 * execute looks up the stored credentials and workspace, then sends a logout request with the
 * refresh token and push token. It calls removeWorkspaceData only when that request succeeds or
 * fails with UpgradeRequired; any other failure leaves local data untouched. removeWorkspaceData
 * closes the socket, clears the injected DAOs, caches and session, dismisses the workspace's
 * notifications and shortcuts, and stops periodic token refresh once no workspace remains.
 */
package app.home

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.work.WorkManager
import app.annotations2.safeWebRequest
import app.auth4.TokenRefreshInterceptor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.feature.handlers.Either
import app.network.api.ApiService
import app.network.api.ChannelRemoteSource
import app.di.modules.FilePreviewCacheRepository
import app.interactor.UseCase
import app.database.query.ThreadApi
import app.database.query.ThreadsUnreadDao
import app.database.query.ThreadsMembershipDao
import notifications.NotificationSync
import app.socket.WebSocketService
import app.work.AlriliaWorkManagerService
import app.workspace.WorkspacePreferences
import app.activeUser.ActiveUserDao
import app.users.AffectedUsersDao
import chat.access.ChannelAccessStore
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.TokensUpdate
import com.alrilia.feature.workspace.WorkspaceRepository
import conversation.integrations.IntegrationsRepository
import app.database.dao.ChannelsDao
import app.database.dao.ChannelSectionDao
import ui.ConversationDao
import app.database.dao.EmojiDao
import app.database.dao.SyncDao
import app.database.dao.FilesDao
import app.database.dao.PreviewMessageDao
import app.database.dao.MessagesDao
import app.database.dao.ReactionsDao
import app.database.dao.SecondaryAttachmentDao
import app.database.dao.SettingsDao
import ui.UsersDao
import ui.WorkspaceDao
import app.database.dao.PinnedMessageDao
import app.database.dao.BlockDao
import ui.ReactionDao
import app.database.dao.MessageReminderDao
import app.database.dao.ScheduledMessageDao
import app.database.dao.RemoteFileDao
import messages.LinkPreviewRepository
import app.workspace.logoutSuspend

/**
 * Each constructor parameter is a store or service that execute or removeWorkspaceData reads from
 * or clears. Some property names differ from their types, and callsDao and filesDao share the
 * FilesDao type, so check the type before reusing a property elsewhere.
 */
class LogoutUseCase internal constructor(
    val messagesDao: MessagesDao,
    val reactionsDao: ReactionsDao,
    val draftsDao: BlockDao,
    val channelsDao: ChannelsDao,
    val workspacesDao: WorkspaceDao,
    val credentialsDao: ConversationDao,
    val usersDao: UsersDao,
    val webHookDao: ReactionDao,
    val secondaryAttachmentDao: SecondaryAttachmentDao,
    val userGroupDao: SyncDao,
    val channelSectionDao: ChannelSectionDao,
    val emojiDao: EmojiDao,
    val messageReminderDao: MessageReminderDao,
    val threadsDao: ThreadApi,
    val threadsUnreadDao: ThreadsUnreadDao,
    val threadsMembershipDao: ThreadsMembershipDao,
    val filesPreviewDao: ChannelRemoteSource,
    val filesPreviewCacheDao: ApiService,
    val authInterceptor: TokenRefreshInterceptor,
    val workspaceContext: WorkspacePreferences,
    val workspaceRepository: WorkspaceRepository,
    val linkPreviewRepository: LinkPreviewRepository,
    internal val fileCacheRepository: FilePreviewCacheRepository,
    val webSocketService: WebSocketService,
    val scheduledMessageDao: ScheduledMessageDao,
    val callsDao: FilesDao,
    val integrationsRepository: IntegrationsRepository,
    val activeUserDao: ActiveUserDao,
    val previewMessageDao: PreviewMessageDao,
    val filesDao: FilesDao,
    val searchDao: SettingsDao,
    val workspacePermissionsDao: RemoteFileDao,
    val pinnedMessagesDao: PinnedMessageDao,
    val affectedUsersDao: AffectedUsersDao,
    val channelLastAccessDao: ChannelAccessStore,
    val notificationsManager: NotificationSync,
    val alriliaWorkManagerService: AlriliaWorkManagerService
) :
    UseCase<String, LogoutUseCase.Params>() {

    // Carries only the id of the workspace to log out of; every lookup and delete below is keyed
    // by it.
    data class Params(
        val workspaceId: String
    )

    // Returns the workspace name on success, or the failure that stopped the logout.
    override suspend fun execute(params: Params): Either<Failure, String> {
        val workspaceId = params.workspaceId
        val token: String
        val refreshToken: String?

        val credentials = credentialsDao.findById(workspaceId)
        /**
         * Missing credentials give an empty token, which later skips the network call.
         */
        token = credentials?.token.orEmpty()
        /**
         * The workspace is read before any deletion, so its name is still available for the
         * success result at the end; an unknown id fails early with no network call and no
         * cleanup.
         */
        val workspaceModel = workspacesDao.getWorkspaceModel(workspaceId)
            ?: return Either.Failure(Failure.MessageFailure("No workspace for this id!"))
        refreshToken = credentials?.refreshToken

        /**
         * An absent push token becomes an empty string and is still sent as a one-element list.
         */
        val pushToken =
            workspaceContext.context.getSharedPreferences(
                workspaceContext.context.getString(R.string.preference_push_file_key),
                Context.MODE_PRIVATE
            ).getString("KEY_PUSH_TOKEN", "").orEmpty()
        /**
         * The logout request runs only when both the access token and the refresh token are
         * present. For example, with no credentials row the token is empty, the result is
         * PaymentRequired, and execute returns that failure without clearing anything.
         */
        val tokensWrapper =
            if (token.isNotEmpty() && !refreshToken.isNullOrEmpty()) {
                safeWebRequest {
                    workspaceRepository.logoutSuspend(
                        workspaceId,
                        token,
                        TokensUpdate(refreshToken.orEmpty(), listOf(pushToken))
                    )
                }
            } else {
                Either.Failure(Failure.PaymentRequired)
            }
        when (tokensWrapper) {
            is Either.Success -> {
                removeWorkspaceData(workspaceId, token)
            }

            is Either.Failure -> {
                // UpgradeRequired from the server is treated like success, so local data is still
                // cleared.
                if (tokensWrapper.error is Failure.UpgradeRequired) {
                    removeWorkspaceData(
                        workspaceId,
                        token
                    )
                } else {
                    // Every other failure, including the PaymentRequired from missing tokens, is
                    // returned as is and the workspace's data stays on the device.
                    return Either.Failure(tokensWrapper.error)
                }
            }
        }
        /**
         * Uses the name read before removeWorkspaceData ran.
         */
        return Either.Success(workspaceModel.name)
    }

    // When reached from execute, userAccessToken is always non-empty, because the request path
    // requires a token. The method is public, so other callers may pass any token.
    suspend fun removeWorkspaceData(
        workspaceId: String,
        userAccessToken: String
    ) {
        // The socket is closed first so no further live data arrives while the tables are being
        // cleared.
        webSocketService.closeSocket()
        workspacesDao.deleteWorkspaceData(workspaceId)
        credentialsDao.upsert(workspaceId)
        channelsDao.deleteChannelsByWorkspaceId(workspaceId)
        channelsDao.deleteChannelMembersByWorkspaceId(workspaceId)
        messagesDao.deleteByWorkspaceId(workspaceId)
        reactionsDao.deleteReactionsForWorkspace(workspaceId)
        draftsDao.deleteAllDrafts(workspaceId)

        usersDao.deleteUsersForWorkspace(workspaceId)
        webHookDao.deleteByWorkspaceId(workspaceId)
        secondaryAttachmentDao.deleteByWorkspaceId(workspaceId)
        linkPreviewRepository.linkPreviewDao.deleteByWorkspaceId(workspaceId)
        userGroupDao.clear(workspaceId)
        channelSectionDao.deleteSections(workspaceId)
        emojiDao.deleteEmojis(workspaceId)
        messageReminderDao.deleteByWorkspaceId(workspaceId)
        threadsDao.deleteAll()
        threadsUnreadDao.deleteByWorkspaceId(workspaceId)
        threadsMembershipDao.deleteByWorkspaceId(workspaceId)
        filesPreviewDao.clearWorkspace(workspaceId)
        filesPreviewCacheDao.deleteByWorkspace(workspaceId)
        fileCacheRepository.deleteAllFromWorkspace(workspaceId)
        // Session state and the interceptor's cached token are reset so later requests do not
        // reuse this workspace's credentials.
        workspaceContext.clearSession()
        authInterceptor.tokenCache.reset()
        scheduledMessageDao.deleteByWorkspaceId(workspaceId)
        callsDao.deleteByWorkspaceId(workspaceId)
        integrationsRepository.integrationsDao.deleteAppsByTeam(workspaceId)
        // This delete is keyed by the access token rather than the workspace id.
        usersDao.deleteByToken(userAccessToken)
        activeUserDao.deleteActiveUser()
        usersDao.clearWorkspaceUsers(workspaceId)
        previewMessageDao.deleteByWorkspaceId(workspaceId)
        filesDao.deleteByWorkspaceId(workspaceId)
        // These two search clears take no workspace id, unlike the call after them.
        searchDao.clearSearchResults()
        searchDao.clearRecentSearches()
        searchDao.deleteByWorkspaceId(workspaceId)
        workspacePermissionsDao.deleteByWorkspaceId(workspaceId)
        pinnedMessagesDao.deleteBookmarks(workspaceId)
        affectedUsersDao.deleteByWorkspaceId(workspaceId)

        // Close the workspace's notifications and drop its dynamic shortcuts
        val context = notificationsManager.context
        // Notification and shortcut cleanup is wrapped in a try block, so a failure there is only
        // recorded and does not stop the remaining deletes.
        try {
            val notificationManager = notificationsManager.getNotificationManager()
            // Only notifications whose extras carry this workspace id are cancelled, using their
            // tag and id.
            notificationManager.activeNotifications
                .filter { it.notification.extras.getString("notification_data_workspace_id") == workspaceId }
                .forEach { notificationManager.cancel(it.tag, it.id) }
            for (shortcut in ShortcutManagerCompat.getDynamicShortcuts(context)) {
                val intents = shortcut.intents
                // Only the last intent of each shortcut is checked. An exception here, such as
                // from a shortcut with no intents, is caught below and ends the shortcut loop
                // early.
                if (intents[intents.size - 1].getStringExtra("EXTRA_WORKSPACE_ID") == workspaceId) {
                    ShortcutManagerCompat.removeDynamicShortcuts(
                        context,
                        listOf(shortcut.id).filter { it.isNotEmpty() }
                    )
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Runs whether or not the try block above threw.
        channelLastAccessDao.deleteByWorkspaceId(workspaceId)

        // No workspace left: stop the periodic token refresh
        if (workspaceRepository.getAllWorkspaces().isEmpty()) {
            // The stored flag is set to false along with the cancel, so the preference matches the
            // cancelled work.
            val workspacePreferences = alriliaWorkManagerService.workspacePreferences
            WorkManager.getInstance(workspacePreferences.context).cancelUniqueWork("RefreshTokenWorker")
            workspacePreferences.getPreferences().edit()
                .putBoolean("IS_PERIODIC_REFRESH_TOKEN_WORK_SCHEDULED", false)
                .apply()
        }
    }
}
