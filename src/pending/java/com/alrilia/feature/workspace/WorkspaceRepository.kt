package com.alrilia.feature.workspace

import activeuser.ActiveUserDao
import activeuser.ActiveUserEntity
import activeuser.PermissionsState
import app.text.links.WorkspaceAnalytics
import androidx.core.content.edit
import com.alrilia.core.exception.Failure
import com.alrilia.feature.database.model.WorkspaceEntity
import dao.CredentialsDao
import ui.UsersDao
import dao.WebHookDao
import dao.WorkspacePermissionsDao
import dao.WorkspacesDao
import app.entities.AccountStatus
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
import mappers.toWorkspace
import network.safeWebRequest
import app.ui.base.PushTokenStore
import app.navigation.args.WorkspaceItem
import app.navigation.args.WorkspaceUser2
import retrofit2.Retrofit
import util.currentTimestamp
import util.deviceZoneId
import workspace.OrderedWorkspace
import app.workspace.TimezoneUpdate
import workspace.UserPermissionsState
import app.workspace.WorkspaceApi
import app.workspace.WorkspacePreferences
import workspace.WorkspaceTimezone
import workspace.buildWorkspaceState
import workspace.noPermissionsState

class WorkspaceRepository(
  retrofit: Retrofit,
  private val workspacesDao: WorkspacesDao,
  private val credentialsDao: CredentialsDao,
  val usersDao: UsersDao,
  private val webHookDao: WebHookDao,
  private val workspacePermissionsDao: WorkspacePermissionsDao,
  val workspaceContext: WorkspacePreferences,
  private val workspaceTimezone: WorkspaceTimezone,
  private val pushTokenStore: PushTokenStore,
  val activeUserDao: ActiveUserDao,
  private val analytics: WorkspaceAnalytics,
) {
  val api: WorkspaceApi by lazy {
    retrofit.create(WorkspaceApi::class.java)
  }

  fun observeActiveUser(): Flow<String?> = activeUserDao.observeActiveUser().map { it?.id }

  suspend fun getAllWorkspaces(): List<Workspace> =
    workspacesDao.getAllWorkspaces().map { it.toWorkspace() }

  fun getNotificationSettings(workspaceId: String): NotificationSettings? {
    return workspacesDao.getWorkspaceModel(workspaceId)
      ?.settings
      ?.let { NotificationSettings.fromJson(it) }
  }

  fun getWorkspace(workspaceId: String) = workspacesDao.getWorkspaceModel(workspaceId)?.toWorkspace()

  fun getUserId(workspaceId: String): String? {
    return credentialsDao.findById(workspaceId)?.userId
  }

  suspend fun adjustTimezone() {
    // With no active user the current zone is left as it is.
    val activeUser = activeUserDao.getActiveUser() ?: return
    // the device zone is used while the automatic zone is enabled
    val zoneId = if (activeUser.automaticallyZoneIdEnabled) deviceZoneId() else activeUser.zoneId
    workspaceTimezone.setZoneId(zoneId)
  }

  suspend fun fetchAllUsersAndIncomingWebHooks(workspaceId: String): Either<Failure, Unit> {
    suspend fun getUsers() =
      safeWebRequest { api.getWorkspaceUsers(workspaceId) }

    suspend fun getWebHooks() =
      safeWebRequest { api.getIncomingWebhooks(workspaceId) }

    var allUsers = getUsers()
    // retry in case the first call failed
    var retries = 0
    val maxRetry = 3
    // Up to three retries follow the first call, so at most four attempts, with waits of 500, 1000
    // and 1500 ms (3 s in total) before the last one.
    while (allUsers is Either.Failure && retries < maxRetry) {
      retries++
      delay(retries * 500L)
      allUsers = getUsers()
    }

    retries = 0
    // Webhooks are fetched even when users already failed, so a user failure still costs the full
    // webhook retry time.
    var allWebhooks = getWebHooks()
    while (allWebhooks is Either.Failure && retries < maxRetry) {
      retries++
      delay(retries * 500L)
      allWebhooks = getWebHooks()
    }

    // Nothing is stored unless both lists arrived, so the users and webhooks tables never hold one
    // fresh list and one stale one.
    if (allUsers is Either.Success && allWebhooks is Either.Success) {
      val users = mutableListOf<UserDetailsEntity>()

      val roomReaction = mutableListOf<WebHookEntity>()

      users.addAll(
        (allUsers.value).filter {
          it.status == AccountStatus.ACTIVATED ||
            it.status == AccountStatus.DEACTIVATED ||
            it.status == AccountStatus.INVITED
        }.map {
          it.toUserDetails() // users added to detail table
        }
      )
      allWebhooks.value.forEach { webhook ->
        roomReaction.add(webhook.toEntity(workspaceId))
        // Each webhook also gets a user details row, so messages it sends can resolve their author
        // like a normal user.
        users.add(webhook.toDetails(workspaceId)) // users added to detail table
      }

      usersDao.insertWorkspaceUsers(
        workspaceId,
        *users.toTypedArray()
      )
      webHookDao.insertReactions(workspaceId, *roomReaction.toTypedArray())
      return Either.Success(Unit)
    }

    // When both calls failed, the user failure is the one returned.
    return if (allUsers is Either.Failure) {
      Either.Failure(allUsers.value)
    } else {
      Either.Failure((allWebhooks as Either.Failure).value)
    }
  }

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
          // Destructuring a List reads items 0 and 1, so a dnd entry with fewer than two values
          // throws here; extra values are ignored.
          val (start, end) = it.toList()
          dnds.add(DndPeriodEntity(start, end, dndInfo.from))
        }
      }

      usersDao.insertDnds(*dnds.toTypedArray())
    }

    // The network result is returned as received; the stored DndPeriodEntity rows are not read
    // back.
    return allDnds
  }

  suspend fun fetchAllUsersPresence(workspaceId: String): Either<Failure, List<PresenceAndStatusEntity>> {
    suspend fun getActiveUsers() = safeWebRequest { api.getUsersByPresence(workspaceId) }

    // Users are read before the request, so a user stored while the request runs gets no presence
    // row in this pass.
    val allUsers = usersDao.getUsersByStatus(workspaceId)
    val presences = getActiveUsers()

    if (presences is Either.Success) {
      val allActiveUserIds = presences.value
      val allPresenceAndStatus = allUsers.map { user ->
        PresenceAndStatusEntity(
          user.details.id,
          workspaceId,
          user.details.status,
          allActiveUserIds.contains(user.details.id)
        )
      }
      usersDao.insertPresences(*allPresenceAndStatus.toTypedArray())
      return Either.Success(allPresenceAndStatus)
    } else {
      // With no retry here, one failed presence call clears the stored users.
      usersDao.clearUsers()
      return Either.Failure((presences as Either.Failure).value)
    }
  }

  suspend fun fetchUserDetails(workspaceUsers: ArrayList<Pair<String, String>>): List<WorkspaceUser> {
    val users = ArrayList<WorkspaceUser>()
    for ((workspaceId, userId) in workspaceUsers) {
      // A failed lookup is skipped, so the result can be shorter than the input with no sign of
      // which pairs failed.
      safeWebRequest { api.getWorkspaceUser(workspaceId, userId) }
        .onSuccess { users.add(it) }
    }
    return users
  }

  suspend fun fetchWorkspaceNotificationSettings(
    workspaceId: String,
    userId: String
  ): Either<Failure, Unit> {
    suspend fun getNotificationSettings() = safeWebRequest {
      api.getWorkspaceNotificationSettings(
        workspaceId,
        userId
      )
    }

    return when (val result = getNotificationSettings()) {
      is Either.Success -> {
        val data = result.value.formatData()
        workspacesDao.updateWorkspaceSettings(data, workspaceId)
        Either.Success(Unit)
      }

      is Either.Failure -> Either.Failure(result.value)
    }
  }

  suspend fun fetchWorkspacePermissions(workspaceId: String): Either<Failure, WorkspacePermissions> {
    suspend fun getWorkspacePermissions() =
      safeWebRequest { api.getWorkspacePermissions(workspaceId) }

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
        buildWorkspaceState(permissions.value, workspaceId)
      workspacePermissionsDao.updatePermissions(workspacePermissions)
    }

    return permissions
  }

  suspend fun getWorkspaceInfo(): Either<Failure, WorkspaceInfo> {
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

    if (workspaceInfo is Either.Success) {
      val info = workspaceInfo.value
      updateWorkspace(info)

      val user = info.user
      // The stored tokens are kept and only the user id is replaced; with no credentials row for
      // the workspace, nothing is written.
      credentialsDao.findById(user.workspaceId)
        ?.let {
          credentialsDao.insertCredentials(
            CredentialsEntity(
              it.workspaceId,
              it.accessToken,
              it.refreshToken,
              it.tokenType,
              it.email,
              user.id
            )
          )
        }

      val fetchedWorkspaceName: String = info.workspace.name
      val fetchedRole: String = info.user.role.name

      val storedWorkspaceName: String? = workspaceContext.getString("WORKSPACE_NAME")
      // The context is written only when a value changed, which avoids needless preference writes.
      if (storedWorkspaceName != fetchedWorkspaceName) {
        workspaceContext.putString("WORKSPACE_NAME", fetchedWorkspaceName)
      }

      val storedRole: String? = workspaceContext.getString("USER_ROLE")
      if (storedRole != fetchedRole) {
        workspaceContext.putString("USER_ROLE", fetchedRole)
      }

      // ISO timestamp converted to epoch millis
      val activeUntil = info.user.activeUntil?.let { vq.e_2.w(it).B() }
      // This must run before adjustTimezone, which reads the active user that is stored here.
      setActiveUser(
        info.user.workspaceId,
        info.user.id,
        info.user.automaticallyZoneIdEnabled,
        activeUntil
      )

      adjustTimezone()
    }

    return workspaceInfo
  }

  suspend fun getWorkspacePermissions(workspaceId: String): PermissionsState {
    val userAndPermissions = workspacePermissionsDao.getUserAndPermissions(workspaceId)
    // A missing row or missing permissions both give noPermissionsState.
    val permissions = userAndPermissions?.permissions ?: return noPermissionsState
    val user = userAndPermissions.user
    return UserPermissionsState(
      ActiveUserEntity(
        user.id,
        user.avatar,
        user.workspaceId,
        user.status,
        user.activeUntil,
        user.createdAt,
        user.customStatus,
        user.phoneNumber,
        user.email,
        user.role,
        user.name,
        user.zoneId,
        user.title,
        user.department,
        null,
        false
      ),
      permissions
    )
  }

  fun replaceIncomingWebHooks(workspaceId: String, incomingWebHook: IncomingWebHook) {
    val webhooks = listOf(incomingWebHook)
    val reactions = webhooks.map { it.toEntity(workspaceId) }
    webHookDao.deleteReactions(*reactions.toTypedArray())

    val users = webhooks.map { it.toDetails(workspaceId) }
    usersDao.insertUsersFromWebhooks(workspaceId, *users.toTypedArray())
  }

  suspend fun notifyBroadcastDialogShown(workspaceId: String, userId: String): Either<Failure, Unit> {
    suspend fun notifyShown() =
      safeWebRequest { api.notifyBroadcastingDialogShown(workspaceId, userId) }
    return when (val result = notifyShown()) {
      is Either.Success -> {
        // The local timestamp is set only after the server accepted the call, so a failure leaves
        // the dialog due again.
        activeUserDao.setBroadcastDialogShown(currentTimestamp())
        result
      }

      is Either.Failure -> result
    }
  }

  suspend fun registerPushToken(pushToken: String?): Either<Failure, Unit> {
    // A missing workspace id gives PaymentRequired and a missing active user gives
    // TooManyRequests; callers tell the two cases apart by these values.
    if (workspaceContext.getWorkspaceId() == null) return Either.Failure(Failure.PaymentRequired)
    if (workspaceContext.getActiveUserId() == null) {
      return Either.Failure(Failure.TooManyRequests)
    }

    val workspaces = getAllWorkspaces()
      .map {
        // A workspace with no credentials is registered with an empty user id.
        it.id to (getUserId(it.id) ?: "")
      }

    for ((workspaceId, userId) in workspaces) {
      suspend fun register() =
        safeWebRequest {
          api.registerPushToken(
            workspaceId,
            userId,
            RegisterPushTokenRequest(pushToken)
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

      // The first workspace that still fails after four attempts stops the loop; the ones before
      // it stay registered and the ones after it are not tried.
      if (result is Either.Failure) {
        return Either.Failure(result.value)
      }
    }

    return Either.Success(Unit)
  }

  suspend fun saveWorkspace(
    workspace: WorkspaceItem,
    workspaceUser: WorkspaceUser2,
    notificationSettings: NotificationSettings?
  ) {
    // The workspace row is written before the member row and the context keys, so anything that
    // follows ACTIVE_WORKSPACE finds the row present.
    upsertWorkspace(
      listOf(
        WorkspaceEntity(
          workspace.id,
          workspace.name,
          workspace.avatarUrl,
          notificationSettings?.formatData(),
          workspace.domain,
          emptyList(),
          workspace.organizationId,
          workspace.ownerId
        )
      )
    )

    val userDetails = UserDetailsEntity(
      workspaceUser.id,
      workspaceUser.email,
      workspaceUser.phoneNumber,
      workspaceUser.workspaceId,
      workspaceUser.name,
      workspaceUser.activeUntil,
      workspaceUser.createdAt,
      workspaceUser.avatar,
      workspaceUser.role,
      workspaceUser.status,
      workspaceUser.customStatus,
      workspaceUser.customStatus?.code,
      workspaceUser.isBot ?: false,
      workspaceUser.isAddonBot ?: false,
      workspaceUser.zoneId,
      workspaceUser.joinedAt ?: 0L,
      workspaceUser.title ?: "",
      workspaceUser.department ?: ""
    )
    usersDao.insertMembers(userDetails)
    workspaceContext.putString("ACTIVE_WORKSPACE", workspace.id)
    workspaceContext.putString("ACTIVE_USER", workspaceUser.id)
    workspaceContext.putString("USER_ROLE", workspaceUser.role.name)
  }

  suspend fun sendInvitationsInBatch(emails: List<String>): Either<Failure, Unit> {
    return workspaceContext.getWorkspaceId()?.let { workspaceId ->
      val invitations = emails.map { Invitation(it, "") }
      safeWebRequest {
        api.sendInvitationsBatch(workspaceId, invitations)
      }
    } ?: Either.Failure(Failure.PaymentRequired)
  }

  suspend fun setActiveUser(
    workspaceId: String,
    userId: String,
    automaticallyZoneIdEnabled: Boolean,
    activeUntil: Long?
  ) {
    // With no stored user for this workspace and id, the active user is left unchanged, so the
    // users must be stored first.
    val user = usersDao.getUser(workspaceId, userId)?.let {
      ActiveUserEntity(
        it.id,
        it.avatar,
        it.workspaceId,
        it.status,
        it.activeUntil,
        it.createdAt,
        it.customStatus,
        it.phoneNumber,
        it.email,
        it.role,
        it.name,
        it.zoneId,
        it.title,
        it.department,
        activeUntil,
        automaticallyZoneIdEnabled
      )
    }
      ?: return
    activeUserDao.updateActiveUser(user)
  }

  suspend fun updateTimezone(
    workspaceId: String,
    userId: String,
    zoneId: String?,
    automaticallyZoneIdEnabled: Boolean
  ): Either<Failure, Unit> {
    val result = safeWebRequest {
      val request = WorkspaceTimezoneRequest(zoneId, automaticallyZoneIdEnabled)
      api.updateTimezone(workspaceId, userId, request)
    }
    // The local active user changes only after the server accepted the new zone.
    if (result is Either.Failure) return result
    activeUserDao.refreshActiveUser(
      TimezoneUpdate(
        userId,
        zoneId,
        automaticallyZoneIdEnabled
      )
    )
    // This reapplies the zone, which means the device zone when automatic mode is on.
    adjustTimezone()
    return result
  }

  suspend fun updateWorkspace(workspaceInfo: WorkspaceInfo) {
    val workspace = workspaceInfo.workspace
    upsertWorkspace(
      listOf(
        WorkspaceEntity(
          workspace.id,
          workspace.name,
          workspace.avatar?.url,
          workspaceInfo.settings.formatData(),
          workspace.domain,
          workspaceInfo.features?.toList() ?: emptyList(),
          workspaceInfo.organization?.id,
          null
        )
      )
    )

    workspaceInfo.features?.let { features ->
      workspaceContext.getPreferences()
        .edit {
          putStringSet("FEATURES", features)
        }
    }
  }

  suspend fun updateWorkspaceInsertionOrder(allOrderedWorkspaces: List<OrderedWorkspace>) {
    workspacesDao.insertWorkspaces(
      *allOrderedWorkspaces.map {
        WorkspaceInsertionOrderUpdate(
          it.id,
          it.localIndex
        )
      }.toTypedArray()
    )
  }

  suspend fun updateWorkspaceUsers(users: List<WorkspaceReadStatusUpdate>) {
    workspacesDao.updateReadStatuses(*users.toTypedArray())
  }

  suspend fun upsertWorkspace(workspaces: List<WorkspaceEntity>) {
    workspaces.forEach {
      workspacesDao.updateWorkspace(
        it.id,
        it.name,
        it.avatarUrl,
        it.settings,
        it.domain,
        it.insertionOrder,
        it.features,
        it.isActive,
        it.organizationId
      )
    }
  }
}
