/*
 * Holds the state behind the workspace home screen and makes one workspace active across the app's
 * services and repositories. fetchCurrentWorkspace loads the workspace info, then hands the
 * workspace and user ids to the message publishing and file uploading services, registers the push
 * token, and writes the id into the users, channels, user group and emoji repositories before
 * refreshing secondary workspace tokens. workspaceFlow and workspaceState read the active
 * workspace id only once, when the view model is built. Errors from the use cases go to
 * postFailure, and file upload failures of type Gone go to failureEvents.
 */
package app.home

import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import app.channel.data.ChannelsRepository
import app.callback.EmojisRepository
import app.di2.MessagePublishingService
import app.feature.handlers.Either
import timber.log.Timber as Logger
import app.rating.RatingRepository
import app.ui.base.BaseViewModel
import app.di.providers2.FileUploadingService
import app.usergroup.UserGroupRepository
import users.UsersRepository
import app.work.AlriliaWorkManagerService
import app.workspace.GetWorkspaceInfoUseCase
import app.workspace.RefreshTokensForSecondaryWorkspacesUseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.notifications.RegisterPushTokenUseCase
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retention.RetentionRepository

class WorkspaceViewModel(
    private val appScope: CoroutineScope,
    val logoutUseCase: LogoutUseCase,
    private val getWorkspaceInfoUseCase: GetWorkspaceInfoUseCase,
    private val registerPushTokenUseCase: RegisterPushTokenUseCase,
    private val getAllUsersPresenceUseCase: GetAllUsersPresenceUseCase,
    private val getSecondaryWorkspacesReadStatusUseCase: GetSecondaryWorkspacesReadStatusUseCase,
    private val refreshTokensForSecondaryWorkspacesUseCase: RefreshTokensForSecondaryWorkspacesUseCase,
    private val messagePublishingService: MessagePublishingService,
    private val fileUploadingService: FileUploadingService,
    private val channelsRepository: ChannelsRepository,
    private val usersRepository: UsersRepository,
    val userGroupRepository: UserGroupRepository,
    val ratingRepository: RatingRepository,
    private val emojisRepository: EmojisRepository,
    val workspaceRepository: WorkspaceRepository,
    val workspaceContext: WorkspacePreferences,
    private val retentionRepository: RetentionRepository,
    private val alriliaWorkManagerService: AlriliaWorkManagerService,
) : BaseViewModel() {

    /**
     * Set to true when fetchCurrentWorkspace starts its request, and back to false when it ends,
     * unless the coroutine was cancelled by then.
     */
    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    var currentWorkspaceId: String = ""

    /**
     * Cancelled in onCleared.
     */
    var activeJob: Job? = null

    /**
     * The active id is read once, at construction, so a later setActiveWorkspace call does not
     * change which workspace this flow follows. A null id becomes "", and the flow then observes
     * the workspace stored under the empty id.
     */
    val workspaceFlow = workspaceRepository.workspacesDao.observeWorkspace(
        workspaceContext.getActiveWorkspaceId() ?: ""
    ).map { it?.toWorkspace() }

    /**
     * The emoji list is ignored but still drives recomputation. When emojis load after the user,
     * the contact is rebuilt with the resolved status emoji.
     */
    val activeUser =
        combine(usersRepository.usersFlow, emojisRepository.emojisFlow) { user, _ ->
            val customStatus = user.details.customStatus
            // A user with no custom status passes a null emoji code to the lookup.
            val emoji = emojisRepository.getEmojiFromEmojiCode(customStatus?.emojiCode)
            return@combine user.toContact(emoji)
        }


    /**
     * Emits every stored workspace. The second flow's value is dropped and serves only to trigger
     * a re-emit. combine emits nothing until both flows have emitted at least once.
     */
    val workspaceState = combine(
        workspaceRepository.workspacesDao.observeWorkspaces(),
        workspaceRepository.workspaceContext.getActiveWorkspaceId()?.let {
            // The id is read once here, the same way as in workspaceFlow.
            workspaceRepository.workspacesDao.observeWorkspace(it)
        } ?: workspaceRepository.workspacesDao.observeWorkspace(""),
    ) { workspaces, _ ->
        workspaces.map { it.toWorkspace() }
    }.flowOn(Dispatchers.Default)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            listOf()
        )

    /**
     * Only Gone failures from file uploads are forwarded. collectLatest cancels the handling of a
     * failure if a newer one arrives before it finishes.
     */
    init {
        viewModelScope.launch {
            fileUploadingService.failures.collectLatest {
                if (it is Failure.Gone) {
                    failureEvents.trySend(it)
                }
            }
        }
    }

    override fun onCleared() {
        Logger.d("RatingRepository: resetting conditions checked to false")
        // The safe call makes this a no-op while no job is stored.
        activeJob?.cancel()
    }

    /**
     * Loads the current workspace info. On success, while the coroutine is still active, the
     * workspace becomes active for the messaging, file uploading and push token services and
     * the secondary workspace tokens are refreshed; a failure is posted.
     *
     * The loading state is set while the request runs.
     */
    fun fetchCurrentWorkspace() {
        viewModelScope.launch {
            loadingState.update { true }
            when (val result = getWorkspaceInfoUseCase.execute(Unit)) {
                is Either.Right -> {
                    // Skips every side effect if the scope was cancelled while the request ran, so
                    // a cleared view model does not make a workspace active.
                    if (isActive) {
                        val (workspace, userId) = result.value

                        // Both services get the workspace id before the repositories do in
                        // setActiveWorkspace.
                        messagePublishingService.setActiveWorkspace(workspace.id, userId)
                        fileUploadingService.setActiveWorkspace(workspace.id, userId)
                        // Passes null params, and the outcome of the registration is not checked.
                        registerPushTokenUseCase.runIgnoringResult(RegisterPushTokenUseCase.Params(null))

                        setActiveWorkspace(workspace.id)

                        // This suspends in the same coroutine, so loadingState stays true until
                        // the token refresh has also finished.
                        refreshSecondaryTokens()
                    }
                }
                is Either.Left -> postFailure(result.value)
            }
            // If the coroutine is cancelled, loadingState keeps the value true.
            if (isActive) {
                loadingState.update { false }
            }
        }
    }

    /**
     * A successful result is discarded. A failure is reported the same way as a failure from the
     * workspace info request.
     */
    private suspend fun refreshSecondaryTokens() {
        when (val result = refreshTokensForSecondaryWorkspacesUseCase.run(Unit)) {
            is Either.Right -> Unit
            is Either.Left -> postFailure(result.value)
        }
    }

    /**
     * Writes one id into four repository holders, one after the other, so each repository follows
     * the same workspace.
     */
    fun setActiveWorkspace(id: String) {
        usersRepository.workspaceIdFlow.value = id
        channelsRepository.workspaceIdFlow.value = id
        userGroupRepository.scope.value = id
        emojisRepository.workspaceIdState.value = id
    }

    /**
     * Runs without waiting for the result. Only a failure is acted on.
     */
    fun getSecondaryWorkspacesReadStatus() {
        viewModelScope.launch {
            when (val result = getSecondaryWorkspacesReadStatusUseCase.run(Unit)) {
                is Either.Right -> Unit
                is Either.Left -> postFailure(result.value)
            }
        }
    }

    fun ensurePeriodicRefreshTokenWorkIsScheduled() {
        // Runs on IO because get() blocks until the WorkManager query completes.
        viewModelScope.launch(Dispatchers.IO) {
            val workInfoList = WorkManager.getInstance(workspaceContext.context)
                .getWorkInfosByTag(AlriliaWorkManagerService.REFRESH_TOKEN_TAG).get()

            // Schedules the refresh token work only when none is known to WorkManager yet
            if (workInfoList.isNullOrEmpty()) {
                alriliaWorkManagerService.schedulePeriodicRefreshTokenWork()
            }
        }
    }

    fun checkRetentionPolicy(activeWorkspaceId: String?) {
        // A null id is passed on as "".
        val workspaceId = activeWorkspaceId ?: ""
        viewModelScope.launch {
            retentionRepository.getWorkspaceDataRetentionPolicy(workspaceId)
        }
    }
}
