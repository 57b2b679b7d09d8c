package share.flow

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.channel.data.ChannelsRepository
import com.alrilia.feature.workspace.Workspace
import com.alrilia.feature.workspace.WorkspaceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import app.callback.EmojisRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import app.publishing.MessagePublishingService
import app.di.providers2.FileUploadingService
import app.workspace.WorkspacePermissionRules
import app.workspace.WorkspacePreferences
import app.workspace.WorkspacesFlow
import app.workspace.WorkspaceSwitchUseCase

@HiltViewModel
class ShareViewModel @Inject constructor(
    val appContext: Context,
    val workspaceContext: WorkspacePreferences,
    private val messagePublishingService: MessagePublishingService,
    private val fileUploadingService: FileUploadingService,
    val channelRepository: ChannelsRepository,
    val emojiRepository: EmojisRepository,
    private val workspaceRepository: WorkspaceRepository,
    internal val switchWorkspaceUseCase: WorkspaceSwitchUseCase,
) : BaseViewModel() {

    /**
     * With no active workspace this falls back to an empty id.
     */
    private val workspaceId = workspaceContext.getActiveWorkspaceId().orEmpty()

    private val workspaceState =
        MutableStateFlow<Workspace?>(null)

    private val channelIdState =
        MutableStateFlow<Recipient?>(null)

    private val isLoadingState = MutableStateFlow(false)

    val filesPreviewState = MutableStateFlow<FilePreview?>(null)

    val workspaceFlow = WorkspacesFlow(
        workspaceRepository.workspacesDao.observeWorkspaces()
    )

    /**
     * Eager start keeps the rules current from construction, and WorkspacePermissionRules stands
     * until the first value arrives.
     */
    val workspaceStateFlow = workspaceRepository.observeActiveUser().stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = WorkspacePermissionRules
    )

    /**
     * A new workspace cancels any pending timezone lookup. The lookup runs on IO and also runs for
     * the initial null workspace. The upstream is kept for 5 s after the last subscriber leaves,
     * so short gaps do not restart it.
     */
    private val conversationFlow = workspaceState.transformLatest {
        val workspaceId = it?.id.orEmpty()
        val timeZone = workspaceRepository.getTimezone(workspaceId)
        emit(timeZone)
    }.flowOn(Dispatchers.IO)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    /**
     * workspaceState stays null until this lookup returns.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            workspaceState.value = workspaceRepository.getWorkspace(workspaceId)
        }
    }


    /**
     * Eager collection can read workspaceStateFlow during construction, so this must stay declared
     * after it. transformLatest with emitAll drops the previous channel's flow when the recipient
     * changes.
     */
    private val filesFlow = ConversationFlow(channelIdState, this)
        .transformLatest { flow -> emitAll(flow) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /** The workspace the share goes to; null until it is loaded or chosen. */
    val selectedWorkspace: StateFlow<Workspace?> = workspaceState

    val workspace: LiveData<Workspace?> = workspaceState.asLiveData()

    /** The workspaces the user can share into. */
    val workspaceSource: Flow<List<Workspace>> = workspaceFlow

    /** Set by the recipient picker; the share screen reads it back as [recipient]. */
    val recipientResult: MutableStateFlow<Recipient?> = channelIdState

    val recipient: LiveData<Recipient?> = channelIdState.asLiveData()

    /**
     * Starts sending the pending messages and uploading the files of the user in the workspace,
     * as the home screen does, since the app may not be open when something is shared into it.
     */
    fun startSending(workspaceId: String, userId: String) {
        messagePublishingService.setScope(workspaceId, userId)
        fileUploadingService.updateSession(workspaceId, userId)
    }

    /**
     * A new workspace drops the recipient, which belonged to the previous one.
     */
    fun selectWorkspace(workspace: Workspace) {
        if (workspaceState.value?.id != workspace.id) {
            channelIdState.value = null
        }
        workspaceState.value = workspace
    }
}

/** The id of the workspace, under the name the share screens read it by. */
val Workspace.workspaceId: String get() = id

/** The time zone id of the user's account in [workspaceId]; null when none is stored. */
suspend fun WorkspaceRepository.getTimezone(workspaceId: String): String? =
    workspacePermissionsDao.getUserAndPermissions(workspaceId)?.activeUser?.timeZoneId
