/*
 * Backs the workspace-level home screens by exposing flows of the workspace list, the active
 * workspace, the drawer entries, the signed-in user and a review flag, and by forwarding actions
 * to use cases and repositories. From construction on, cancelled uploads are reported through
 * postFailure. setWorkspaceId pushes one workspace id into the state of four repositories.
 * Background work runs in viewModelScope, and clearing the model resets the shared review flag.
 */
package home

import androidx.lifecycle.viewModelScope
import app.di.database.RetentionRepository
import app.di.providers2.FileUploadingService
import app.profile.ActiveUserData
import app.publishing.MessagePublishingService
import app.ui.common2.BaseViewModel
import app.userGroup.args.UserGroupRepository
import app.workspace.GetWorkspaceInfoUseCase
import app.workspace.WorkspacePreferences
import app.workspace.state.WorkspaceDataHolder
import channel.data.ChannelsRepository
import com.alrilia.core.exception.Failure
import com.alrilia.feature.notifications.RegisterPushTokenUseCase
import com.alrilia.feature.workspace.Workspace
import com.alrilia.feature.workspace.WorkspaceRepository
import emoji.EmojiRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.workspace.NavigationDrawerWorkspaceUI
import app.workspace.WorkspaceNavigationLambda
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.Result
import app.feature.handlers.Either
import app.home.GetSecondaryWorkspacesReadStatusUseCase
import users.UsersRepository
import timber.log.Timber
import um.DataSource

class WorkspaceViewModel constructor(
    getWorkspacesScenario: DataSource,
    private val logoutUseCase: LogoutUseCase,
    private val getWorkspaceInfoUseCase: GetWorkspaceInfoUseCase,
    val registerPushTokenUseCase: RegisterPushTokenUseCase,
    val getCurrentWorkspaceUseCase: GetCurrentWorkspaceUseCase,
    val messagePublishingService: MessagePublishingService,
    val fileUploadingService: FileUploadingService,
    private val channelsRepository: ChannelsRepository,
    private val usersRepository: UsersRepository,
    private val userGroupRepository: UserGroupRepository,
    private val ratingRepository: WorkspaceDataHolder,
    val emojisRepository: EmojiRepository,
    private val workspaceRepository: WorkspaceRepository,
    private val workspaceContext: WorkspacePreferences,
    val retentionRepository: RetentionRepository,
) : BaseViewModel() {

    val workspacesState = getWorkspacesScenario.getWorkspaces()
    val isRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Built once from the workspace id that is active at construction, with an absent id becoming
     * empty; a later switch of the active workspace does not change which workspace this flow
     * observes.
     */
    val currentWorkspaceFlow: Flow<Workspace?> = WorkspaceFlow(
        workspaceRepository.workspacesDao.observeWorkspace(workspaceContext.getActiveWorkspaceId().orEmpty())
    )

    var selectedWorkspaceId: String = ""

    /** The signed-in workspaces for the drawer, with the active one marked. */
    val drawerWorkspaces: Flow<List<NavigationDrawerWorkspaceUI>> =
        workspaceRepository.workspacesDao.observeWorkspaces().map { workspaces ->
            WorkspaceNavigationLambda()(workspaces, workspaces.firstOrNull { it.id == workspaceContext.getActiveWorkspaceId() })
        }

    val userFlow: Flow<ActiveUserData> = UserFlow(usersRepository.activeUserFlow)

    /** True when the home screen should ask Play for an in-app review. */
    val chatReviewOrigin: Flow<Boolean> = ratingRepository.conditionsChecked

    /**
     * Collects upload failures for the model's lifetime; only CancelledFailure is passed on, and
     * other failures are ignored here.
     */
    init {
        viewModelScope.launch {
            fileUploadingService.uploadFailures
                .collect { uploadRequest ->
                    if (uploadRequest is Failure.CancelledFailure) {
                        postFailure(uploadRequest)
                    }
                }
        }
    }

    override fun onCleared() {
        Timber.d("RatingRepository: resetting conditions checked to false")
        // The flag lives on the shared holder, so it is set back to false here; this also makes
        // chatReviewOrigin report false to anyone still collecting it.
        ratingRepository.conditionsChecked.value = false
    }

    fun withWorkspaceId(block: (wsId: String) -> Unit) {
        // Invokes logoutUseCase and, on success, hands its value to block as the workspace id; on
        // failure the failure is posted and block is not called.
        logoutUseCase.invoke(Unit) { result ->
            result.fold({
                postFailure(it)
            }, block)
        }
    }

    /** Loads the active workspace and the current user id; the result goes to [onResult]. */
    fun getWorkspaceInfo(params: Unit, onResult: (Result<Failure, Pair<Workspace, String>>) -> Unit) =
        getWorkspaceInfoUseCase(params, onResult)

    /**
     * Refreshes the presence of every user of the loaded workspace in the background; without a
     * workspace nothing happens.
     */
    fun launchDailyWhoFlow(result: Result<Failure, Workspace>) {
        if (result is Result.Success) {
            // The fetch runs on the IO dispatcher inside viewModelScope, so it is cancelled when
            // the model is cleared.
            viewModelScope.launch(Dispatchers.IO) { workspaceRepository.fetchAllUsersPresence(result.b.id) }
        }
    }

    fun setWorkspaceId(workspaceId: String) {
        // Sets the same id, one after another, on the users, channels, user-group and emoji
        // repositories; a workspace switch must go through here so that none of them keeps the
        // previous id.
        usersRepository.workspaceIdFlow.value = workspaceId
        channelsRepository.workspaceIdState.value = workspaceId
        userGroupRepository.scope.value = workspaceId
        emojisRepository.workspaceIdFlow.value = workspaceId
    }

    /** Built over this model's workspace context and repository, which are all it needs. */
    private val getSecondaryWorkspacesReadStatusUseCase =
        GetSecondaryWorkspacesReadStatusUseCase(workspaceContext, workspaceRepository)

    /** Fetches the read state of the other signed-in workspaces, which their drawer badges show. */
    fun getSecondaryWorkspacesReadStatus() {
        // Off the main thread: the use case reads the stored credentials directly.
        viewModelScope.launch(Dispatchers.IO) {
            // The use case is run directly on the IO coroutine; only a Left result is acted on, by
            // posting its value as a failure, and a success is not used here.
            val result = getSecondaryWorkspacesReadStatusUseCase.run(Unit)
            if (result is Either.Left) postFailure(result.value)
        }
    }

    fun checkRetentionPolicy(activeWorkspaceId: String?) {
        // A null id becomes an empty string before the check runs in viewModelScope.
        val workspaceId = activeWorkspaceId ?: ""
        viewModelScope.launch {
            checkRetentionPolicyContinuation(workspaceId)
        }
    }
}
