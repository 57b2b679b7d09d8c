/*
 * Keeps local workspace data in step with the remote workspace API by calling it through
 * safeWebRequest, which yields Either results, and writing each success into the DAOs and into the
 * workspaceContext preference keys. Most fetchers retry a failed call up to three more times,
 * waiting 500, 1000 and then 1500 ms, so one fetch makes at most four calls. getWorkspaceInfo
 * chains the other writers: updateWorkspace, a rewrite of the credentials row, the preference
 * keys, setActiveUser and then adjustTimezone. adjustTimezone reads the active user row that
 * setActiveUser writes, so that order matters. Failures are returned to the caller, and stored
 * data is then left unchanged.
 */
package com.alrilia.feature.workspace

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.activeUser.ActiveUserDao
import app.activeUser.ActiveUserEntity
import app.workspace.WorkspacePolicy
import app.text.links.WorkspaceAnalytics
import androidx.core.content.edit
import com.alrilia.core.exception.Failure
import com.alrilia.feature.database.model.WorkspaceEntity
import ui.ConversationDao
import ui.UsersDao
import ui.ReactionDao
import app.database.dao.RemoteFileDao
import ui.WorkspaceDao
import app.entity.AccountState
import app.entities.CredentialsEntity
import app.entities.DndPeriodEntity
import app.entities.PresenceAndStatusEntity
import app.entities.UserDetailsEntity
import app.entities.WebHookEntity
import app.entities.WorkspaceInsertionOrderUpdate
import app.entities.WorkspaceReadStatusUpdate
import app.feature.handlers.Either
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.first
import app.annotations2.safeWebRequest
import app.ui.base.PushTokenStore
import app.navigation.args.WorkspaceItem
import app.navigation.args.WorkspaceUserItem
import retrofit2.Retrofit
import org.threeten.bp.Instant
import app.calls.scope.DateTimeUtils
import app.workspace.NavigationDrawerWorkspaceUI
import app.workspace.TimezoneUpdate
import app.workspace.WorkspaceApi
import app.workspace.PermissionsMapFlow
import app.activeUser.PermissionRules
import app.workspace.WorkspacePreferences
import app.workspace.WorkspaceTimezone
import app.workspace.toPolicySettings
import app.workspace.defaultPolicy

/**
 * The DAO fields are public or internal, so callers outside this class can also write to the same
 * tables.
 */
class WorkspaceRepository(
  retrofit: Retrofit,
  val workspacesDao: WorkspaceDao,
  val credentialsDao: ConversationDao,
  val usersDao: UsersDao,
  private val webHookDao: ReactionDao,
  internal val workspacePermissionsDao: RemoteFileDao,
  val workspaceContext: WorkspacePreferences,
  private val workspaceTimezone: WorkspaceTimezone,
  private val pushTokenStore: PushTokenStore,
  val activeUserDao: ActiveUserDao,
  val analytics: WorkspaceAnalytics,
) {
  /**
   * The retrofit parameter is not kept as a property; only this lazy initializer captures it, and
   * the API proxy is created on first use.
   */
  val api: WorkspaceApi by lazy {
    retrofit.create(WorkspaceApi::class.java)
  }

  /**
   * The rules are derived from the observed current-user stream, so they change whenever that row
   * changes.
   */
  fun permissionsFlow(): Flow<PermissionRules> = PermissionsMapFlow(activeUserDao.observeCurrentUser())

  /**
   * Emits null while there is no current-user row or it has no active user.
   */
  fun observeActiveUser(): Flow<String?> = activeUserDao.observeCurrentUser().map { it?.activeUser?.userId }

  /**
   * Takes only the first emission of the observed list, so callers get a one-time snapshot rather
   * than updates.
   */
  suspend fun getAllWorkspaces(): List<Workspace> =
    workspacesDao.observeWorkspaces().first().map { it.toWorkspace() }

  /**
   * Returns null when the workspace row is missing or holds no settings string; otherwise it
   * parses the JSON written by saveWorkspace, updateWorkspace or
   * fetchWorkspaceNotificationSettings.
   */
  fun getNotificationSettings(workspaceId: String): NotificationSettings? {
    return workspacesDao.getWorkspaceModel(workspaceId)
      ?.notificationSettings
      ?.let { NotificationSettings.fromJson(it) }
  }

  fun getWorkspace(workspaceId: String) = workspacesDao.getWorkspaceModel(workspaceId)?.toWorkspace()

  /**
   * Credentials rows are looked up by workspace id; getWorkspaceInfo rewrites the userId stored
   * here.
   */
  fun getUserId(workspaceId: String): String? {
    return credentialsDao.findById(workspaceId)?.userId
  }

  /**
   * Does nothing when there is no active user; otherwise it pushes the chosen zone into
   * workspaceTimezone.
   */
  suspend fun adjustTimezone() {
    val activeUser = activeUserDao.getActiveUser() ?: return
    // the device zone is used while the automatic zone is enabled
    val zoneId = if (activeUser.automaticallyTimeZone) DateTimeUtils.defaultTimeZoneId() else activeUser.timeZoneId
    workspaceTimezone.setZoneId(zoneId)
  }

  /**
   * Users are fetched and retried before any webhook call is made, and webhooks are fetched even
   * if users failed, so a full failure can take up to eight calls.
   */
  suspend fun fetchAllUsersAndIncomingWebHooks(workspaceId: String): Either<Failure, Unit> {
    suspend fun getUsers() =
      safeWebRequest { api.getWorkspaceUsers(workspaceId) }

    suspend fun getWebHooks() =
      safeWebRequest { api.getIncomingWebhooks(workspaceId) }

    var allUsers = getUsers()
    // retry in case the first call failed
    var retries = 0
    val maxRetry = 3
    while (allUsers is Either.Failure && retries < maxRetry) {
      retries++
      delay(retries * 500L)
      allUsers = getUsers()
    }

    retries = 0
    var allWebhooks = getWebHooks()
    while (allWebhooks is Either.Failure && retries < maxRetry) {
      retries++
      delay(retries * 500L)
      allWebhooks = getWebHooks()
    }

    // Both lists must succeed before anything is written, so a partial result never replaces
    // stored users or webhooks.
    if (allUsers is Either.Success && allWebhooks is Either.Success) {
      val users = mutableListOf<UserDetailsEntity>()

      val roomReaction = mutableListOf<WebHookEntity>()

      // Only users in the ACTIVATED, DEACTIVATED or INVITED state reach the details table; users
      // in any other state are dropped.
      users.addAll(
        (allUsers.value).filter {
          it.status == AccountState.ACTIVATED ||
            it.status == AccountState.DEACTIVATED ||
            it.status == AccountState.INVITED
        }.map {
          it.toUserDetails() // users added to detail table
        }
      )
      // Each webhook yields both a reaction row and a user-details row, so webhook senders end up
      // in the same table as people.
      allWebhooks.value.forEach { webhook ->
        roomReaction.add(webhook.toEntity(workspaceId))
        users.add(webhook.toDetails(workspaceId)) // users added to detail table
      }

      // The details go in a single insert-and-remove call, so the table ends up matching this
      // combined list for the workspace.
      usersDao.insertAndRemoveWorkspaceUsers(
        workspaceId,
        *users.toTypedArray()
      )
      webHookDao.replaceReactionsForMessage(workspaceId, *roomReaction.toTypedArray())
      return Either.Success(Unit)
    }

    // When both calls failed, the users failure is returned; the cast below is safe because
    // reaching it means users succeeded and webhooks did not.
    return if (allUsers is Either.Failure) {
      Either.Failure(allUsers.value)
    } else {
      Either.Failure((allWebhooks as Either.Failure).value)
    }
  }

  /**
   * Returns the server result unchanged; the DND periods are stored only on success.
   */
  suspend fun fetchAllUsersDnds(workspaceId: String): Either<Failure, List<DndInfo>> {
    suspend fun getDnds() =
      safeWebRequest { api.getDndInfo(workspaceId) }

    var allDnds = getDnds()
    // retry in case the first call failed
    var retries = 0
    val maxRetry = 3
    while (allDnds is Either.Failure && retries < maxRetry) {
      retries++
      delay(retries * 500L)
      allDnds = getDnds()
    }

    if (allDnds is Either.Success) {
      val dnds = mutableListOf<DndPeriodEntity>()
      allDnds.value.forEach { dndInfo ->
        dndInfo.dnd.map {
          val (start, end) = it.toList()
          dnds.add(DndPeriodEntity(start, end, dndInfo.workspaceUserId))
        }
      }

      usersDao.insertDnds(*dnds.toTypedArray())
    }

    return allDnds
  }

  suspend fun fetchAllUsersPresence(workspaceId: String): Either<Failure, List<PresenceAndStatusEntity>> {
    // Presence is asked only for users already stored for the workspace, so users fetched later
    // are not covered until the next call.
    val allUsers = usersDao.getDndStatuses(workspaceId)
    // No retry loop here, unlike the other fetchers.
    suspend fun getActiveUsers() = safeWebRequest { api.queryPresence(workspaceId, allUsers.map { it.userId }) }

    val presences = getActiveUsers()

    if (presences is Either.Success) {
      // The status check ignores case, so "Online" and "ONLINE" both count as online.
      val allActiveUserIds = presences.value.filter { it.presenceStatus.lowercase() == "online" }.map { it.workspaceUserId }
      // For example, with stored users A and B and A reported online, the rows are A=true and
      // B=false; users with no presence entry count as offline.
      val allPresenceAndStatus = allUsers.map { user ->
        PresenceAndStatusEntity(
          user.userId,
          workspaceId,
          user.status,
          allActiveUserIds.contains(user.userId)
        )
      }
      usersDao.insertMembers(*allPresenceAndStatus.toTypedArray())
      return Either.Success(allPresenceAndStatus)
    } else {
      // A failed presence call leaves the stored users and their presence as they were.
      return Either.Failure((presences as Either.Failure).value)
    }
  }

  /**
   * Each pair is requested in turn with no retry; failed requests are skipped, so the result can
   * be shorter than the input and does not show which pair failed.
   */
  suspend fun fetchUserDetails(workspaceUsers: List<Pair<String, String>>): List<SecondaryWorkspaceInfo> {
    val users = ArrayList<SecondaryWorkspaceInfo>()
    for ((workspaceId, userId) in workspaceUsers) {
      safeWebRequest { api.getSecondaryWorkspaceInfo(workspaceId, userId) }
        .onSuccess { users.add(it) }
    }
    return users
  }

  suspend fun fetchWorkspaceNotificationSettings(
    workspaceId: String,
    userId: String
  ): Either<Failure, Unit> {
    suspend fun getNotificationSettings() = safeWebRequest {
      api.getNotificationSettings(
        workspaceId,
        userId
      )
    }

    // No retry; on success the settings are stored as JSON in the workspace row, where
    // getNotificationSettings reads them back.
    return when (val result = getNotificationSettings()) {
      is Either.Success -> {
        val data = result.value.toJson()
        workspacesDao.updateWorkspaceSettings(data, workspaceId)
        Either.Success(Unit)
      }

      is Either.Failure -> Either.Failure(result.value)
    }
  }

  /**
   * After the retries, a success is converted to policy settings and stored, and the raw Either is
   * returned either way.
   */
  suspend fun fetchWorkspacePermissions(workspaceId: String): Either<Failure, WorkspacePermissions> {
    suspend fun getWorkspacePermissions() =
      safeWebRequest { api.getPermissions(workspaceId) }

    var retries = 0
    val maxRetry = 3
    var permissions = getWorkspacePermissions()

    while (permissions is Either.Failure && retries < maxRetry) {
      retries++
      delay(retries * 500L)
      permissions = getWorkspacePermissions()
    }

    if (permissions is Either.Success) {
      val workspacePermissions =
        permissions.value.toPolicySettings(workspaceId)
      workspacePermissionsDao.insertRemoteFile(workspacePermissions)
    }

    return permissions
  }

  suspend fun getWorkspaceInfo(): Either<Failure, WorkspaceInfo> {
    // This local function takes priority over the member function of the same name, so the calls
    // below reach the API instead of recursing.
    suspend fun getWorkspaceInfo() =
      safeWebRequest { api.getWorkspaceInfo() }

    // retry in case the first call failed
    var retries = 0
    val maxRetry = 3
    var workspaceInfo = getWorkspaceInfo()

    while (workspaceInfo is Either.Failure && retries < maxRetry) {
      retries++
      delay(retries * 500L)
      workspaceInfo = getWorkspaceInfo()
    }

    // Everything in this block runs only on success, and the order matters: setActiveUser must
    // write the row before adjustTimezone reads it.
    if (workspaceInfo is Either.Success) {
      val info = workspaceInfo.value
      updateWorkspace(info)

      val user = info.workspaceUser
      // The stored tokens are kept and only the user id is replaced by the server value; nothing
      // is written when no credentials row exists for the workspace.
      credentialsDao.findById(user.workspaceId)
        ?.let {
          credentialsDao.insertAll(
            CredentialsEntity(
              it.workspaceId,
              it.token,
              it.refreshToken,
              it.filesToken,
              it.exchangeToken,
              user.id
            )
          )
        }

      val fetchedWorkspaceName: String = info.workspace.name
      val fetchedRole: String = info.workspaceUser.role.name

      // The name and role preferences are written only when the stored value differs, which avoids
      // writes when nothing changed.
      val storedWorkspaceName: String? = workspaceContext.getString("WORKSPACE_NAME")
      if (storedWorkspaceName != fetchedWorkspaceName) {
        workspaceContext.putString("WORKSPACE_NAME", fetchedWorkspaceName)
      }

      val storedRole: String? = workspaceContext.getString("USER_ROLE")
      if (storedRole != fetchedRole) {
        workspaceContext.putString("USER_ROLE", fetchedRole)
      }

      // ISO timestamp converted to epoch millis
      val activeUntil = info.workspaceUser.activeUntil?.let { Instant.ofEpochSecond(it).toEpochMilli() }
      // activeUntil is read as epoch seconds and passed on in millis, so 1000 becomes 1000000; if
      // the user is not yet in the users table, setActiveUser writes nothing.
      setActiveUser(
        info.workspaceUser.workspaceId,
        info.workspaceUser.id,
        info.workspaceUser.automaticallyTimeZone,
        activeUntil
      )

      adjustTimezone()
    }

    return workspaceInfo
  }

  /**
   * The policy is built from the stored permissions row, not the network. Its user copy has no
   * value in the next-to-last field and false for automatic time zone, which is the position where
   * setActiveUser stores that flag.
   */
  suspend fun getWorkspacePermissions(workspaceId: String): WorkspacePolicy {
    val userAndPermissions = workspacePermissionsDao.getUserAndPermissions(workspaceId)
    // A missing row or missing permissions both give defaultPolicy.
    val permissions = userAndPermissions?.permissions ?: return defaultPolicy
    val user = userAndPermissions.activeUser ?: return defaultPolicy
    return WorkspacePolicy(
      ActiveUserEntity(
        user.userId,
        user.name,
        user.workspaceId,
        user.status,
        user.invitedBy,
        user.activeUntil,
        user.customStatus,
        user.avatarFullSize,
        user.avatarScaledPath,
        user.role,
        user.email,
        user.timeZoneId,
        user.title,
        user.phone,
        null,
        false
      ),
      permissions
    )
  }

  /**
   * Only the one webhook is written: its reaction is inserted rather than replaced, and the
   * webhook user list for the workspace is reset to this one entry.
   */
  fun replaceIncomingWebHooks(workspaceId: String, incomingWebHook: IncomingWebHook) {
    val webhooks = listOf(incomingWebHook)
    val reactions = webhooks.map { it.toEntity(workspaceId) }
    webHookDao.insertReactions(*reactions.toTypedArray())

    val users = webhooks.map { it.toDetails(workspaceId) }
    usersDao.insertAndRemoveWebhookUsers(workspaceId, *users.toTypedArray())
  }

  /**
   * On success the last-sync time is set to now in epoch millis; either way the server result is
   * returned unchanged.
   */
  suspend fun notifyBroadcastDialogShown(workspaceId: String, userId: String): Either<Failure, Unit> {
    suspend fun notifyShown() =
      safeWebRequest { api.acknowledgeBroadcastWarning(workspaceId, userId) }
    return when (val result = notifyShown()) {
      is Either.Success -> {
        activeUserDao.setLastSync(Instant.now().toEpochMilli())
        result
      }

      is Either.Failure -> result
    }
  }

  suspend fun registerPushToken(pushToken: String?): Either<Failure, Unit> {
    // A missing workspace id returns Failure.PaymentRequired and a missing active user returns
    // Failure.TooManyRequests, before any network call.
    if (workspaceContext.getWorkspaceId() == null) return Either.Failure(Failure.PaymentRequired)
    if (workspaceContext.getActiveUserId() == null) {
      return Either.Failure(Failure.TooManyRequests)
    }

    val workspaces = getAllWorkspaces()
      .map {
        // A workspace with no credentials row is registered with an empty user id instead of being
        // skipped.
        it.id to (getUserId(it.id) ?: "")
      }

    for ((workspaceId, userId) in workspaces) {
      suspend fun register() =
        safeWebRequest {
          api.addFcmToken(
            workspaceId,
            userId,
            pushToken.orEmpty()
          )
        }

      var result = register()
      // retry in case the first call failed
      var retries = 0
      val maxRetry = 3
      while (result is Either.Failure && retries < maxRetry) {
        retries++
        delay(retries * 500L)
        result = register()
      }

      // The loop stops at the first workspace that still fails after its retries; workspaces
      // before it stay registered and later ones are not tried.
      if (result is Either.Failure) {
        return Either.Failure(result.value)
      }
    }

    return Either.Success(Unit)
  }

  /**
   * Writes the workspace row first, then the user details, then the active-workspace, active-user
   * and role preferences that other methods read.
   */
  suspend fun saveWorkspace(
    workspace: WorkspaceItem,
    workspaceUser: WorkspaceUserItem,
    notificationSettings: NotificationSettings?
  ) {
    // The features list is saved empty here; updateWorkspace fills it in later from the server
    // info.
    upsertWorkspace(
      listOf(
        WorkspaceEntity(
          workspace.workspaceId,
          workspace.workspaceName,
          workspace.avatarPath,
          notificationSettings?.toJson(),
          workspace.uniqueIdentifier,
          features = emptyList(),
          organizationId = workspace.organizationId,
          organizationName = workspace.organizationName
        )
      )
    )

    // Missing optional fields are given defaults: the bot flags become false, snooze becomes 0 and
    // title and phone become empty strings.
    val userDetails = UserDetailsEntity(
      workspaceUser.id,
      workspaceUser.avatarScaledPath,
      workspaceUser.avatarFullSize,
      workspaceUser.workspaceId,
      workspaceUser.email,
      workspaceUser.invitedBy,
      workspaceUser.activeUntil,
      workspaceUser.name,
      workspaceUser.role,
      workspaceUser.status,
      workspaceUser.customStatus,
      workspaceUser.customStatus?.code,
      workspaceUser.isAlriliaBot ?: false,
      workspaceUser.isAddonBot ?: false,
      workspaceUser.timeZoneId,
      workspaceUser.snooze ?: 0L,
      workspaceUser.title ?: "",
      workspaceUser.phone ?: ""
    )
    // Only this insert is moved to the IO dispatcher; the other writes run on the caller's
    // context.
    withContext(Dispatchers.IO) { usersDao.insertWorkspaceUsersRefs(userDetails) }
    workspaceContext.putString("ACTIVE_WORKSPACE", workspace.workspaceId)
    workspaceContext.putString("ACTIVE_USER", workspaceUser.id)
    workspaceContext.putString("USER_ROLE", workspaceUser.role.name)
  }

  suspend fun sendInvitationsInBatch(emails: List<String>): Either<Failure, Unit> {
    // Each email becomes an Invitation with an empty second field, and everything is sent in one
    // request with no retry; without a stored workspace id, Failure.PaymentRequired is returned.
    return workspaceContext.getWorkspaceId()?.let { workspaceId ->
      val invitations = emails.map { Invitation(it, "") }
      safeWebRequest {
        api.sendInvitations(workspaceId, invitations)
      }
    } ?: Either.Failure(Failure.PaymentRequired)
  }

  suspend fun setActiveUser(
    workspaceId: String,
    userId: String,
    automaticallyZoneIdEnabled: Boolean,
    activeUntil: Long?
  ) {
    // The active-user row is built from the stored user details, with activeUntil and the
    // automatic-zone flag taken from the arguments; if those details are missing, nothing is
    // written.
    val user = usersDao.getUser(workspaceId, userId)?.details?.let {
      ActiveUserEntity(
        it.userId,
        it.name,
        it.workspaceId,
        it.status,
        it.invitedBy,
        activeUntil,
        it.customStatus,
        it.avatarFullSize,
        it.avatar,
        it.role,
        it.email,
        it.timeZone,
        it.title,
        it.phone,
        null,
        automaticallyZoneIdEnabled
      )
    }
      ?: return
    activeUserDao.upsert(user)
  }

  suspend fun updateTimezone(
    workspaceId: String,
    userId: String,
    zoneId: String,
    automaticallyZoneIdEnabled: Boolean
  ): Either<Failure, Unit> {
    // The server is updated first, and the local row and the applied zone change only if that call
    // succeeds.
    val result = safeWebRequest {
      val request = WorkspaceTimezoneRequest(zoneId, automaticallyZoneIdEnabled)
      api.setTimezone(workspaceId, userId, request)
    }
    if (result is Either.Failure) return result
    activeUserDao.updateUser(
      TimezoneUpdate(
        userId,
        zoneId,
        automaticallyZoneIdEnabled
      )
    )
    // Re-applies the zone from the row just written: the device zone when automatic is on,
    // otherwise zoneId.
    adjustTimezone()
    return result
  }

  suspend fun updateWorkspace(workspaceInfo: WorkspaceInfo) {
    val workspace = workspaceInfo.workspace
    // The organization fields are null here, and upsertWorkspace stores them as empty strings.
    upsertWorkspace(
      listOf(
        WorkspaceEntity(
          workspace.id,
          workspace.name,
          workspace.avatar?.fullPath,
          workspaceInfo.notificationSettings.toJson(),
          workspace.uniqueIdentifier,
          features = workspaceInfo.features?.toList() ?: emptyList(),
          organizationId = null,
          organizationName = null
        )
      )
    )

    // The features preference changes only when the server sends a feature set; a null set leaves
    // the previous value in place.
    workspaceInfo.features?.let { features ->
      workspaceContext.getPreferences()
        .edit {
          putStringSet("FEATURES", features)
        }
    }
  }

  /**
   * Only the id and insertion order of each drawer entry are written, so the drawer order persists
   * without touching other workspace fields.
   */
  suspend fun updateWorkspaceInsertionOrder(allOrderedWorkspaces: List<NavigationDrawerWorkspaceUI>) {
    workspacesDao.insertWorkspaces(
      allOrderedWorkspaces.map {
        WorkspaceInsertionOrderUpdate(
          it.workspaceId,
          it.insertionOrder
        )
      }.toTypedArray()
    )
  }

  suspend fun updateWorkspaceUsers(users: List<WorkspaceReadStatusUpdate>) {
    workspacesDao.insertWorkspaceMembers(users.toTypedArray())
  }

  /**
   * Makes one DAO call per entity, turning null text fields into empty strings; insertionOrder and
   * isRefreshTokenExpired are passed through as the entity holds them.
   */
  suspend fun upsertWorkspace(workspaces: List<WorkspaceEntity>) {
    workspaces.forEach {
      workspacesDao.upsertWorkspace(
        it.id,
        it.name,
        it.avatar.orEmpty(),
        it.notificationSettings.orEmpty(),
        it.uniqueIdentifier.orEmpty(),
        it.insertionOrder,
        it.features.orEmpty(),
        it.isRefreshTokenExpired,
        it.organizationId.orEmpty()
      )
    }
  }
}
