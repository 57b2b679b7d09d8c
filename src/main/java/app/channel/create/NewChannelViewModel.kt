/*
 * Backs channel creation. It exposes the workspace permission rules as a cold flow that also
 * caches each value in currentWorkspace. It creates channels on an IO coroutine. A success reports
 * the new channel id through permissionsEvents, and a failure goes to postFailure.
 * currentWorkspace changes only while something collects workspacePermissionsFlow, and each
 * collector starts its own upstream collection. The extension functions at the end map public and
 * private creation onto the matching rule checks.
 */
package app.channel.create

import androidx.lifecycle.viewModelScope
import app.insets.WorkspaceAnalytics
import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences
import app.workspace.defaultPolicy
import channel.data.ChannelsRepository
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.activeUser.PermissionRules
import result.Result

class NewChannelViewModel(
    private val workspaceContext: WorkspacePreferences,
    private val channelsRepository: ChannelsRepository,
    private val workspaceRepository: WorkspaceRepository,
    private val analytics: WorkspaceAnalytics
) : BaseViewModel() {
    /**
     * Holds defaultPolicy until the permissions flow delivers its first value.
     */
    var currentWorkspace: PermissionRules = defaultPolicy
    val workspacePermissionsFlow: Flow<PermissionRules>
    /**
     * Created with replay 1 and DROP_OLDEST, so emit never suspends and a late subscriber still
     * gets the most recent channel id.
     */
    val permissionsEvents: MutableSharedFlow<String>

    /** The workspace permissions as the create screen observes them. */
    val workspacePermissions: Flow<PermissionRules>
        get() = workspacePermissionsFlow

    init {
        permissionsEvents = MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        // Remembers the latest permissions while passing them on
        workspacePermissionsFlow = flow {
            // flowOn moves only the repository upstream to IO; the assignment and emit run in the
            // collector's context.
            workspaceRepository.permissionsFlow().flowOn(Dispatchers.IO).collect { value ->
                currentWorkspace = value
                emit(value)
            }
        }
    }

    fun createChannel(channelName: String, channelType: String, sectionId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // A missing active workspace id is passed to the repository as an empty string, not
            // skipped.
            val activeWorkspaceId = workspaceContext.activeWorkspaceId ?: ""
            val result = channelsRepository.createChannel(activeWorkspaceId, channelName, channelType, sectionId)
            when (result) {
                is Result.Success -> {
                    analytics.logEvent("create_channel")
                    // Only the new channel's id is published; subscribers must look up anything
                    // else themselves.
                    permissionsEvents.emit(result.value.channel.id)
                }
                is Result.Failure -> {
                    postFailure(result.value)
                }
            }
        }
    }
}

/** Public channels fall under the general channel-creation permission. */
fun PermissionRules.canCreatePublic(): Boolean = canCreateChannels()

/**
 * Private creation delegates to a separate rule from the one used for public channels.
 */
fun PermissionRules.canCreatePrivate(): Boolean = canCreatePrivateChannels()
