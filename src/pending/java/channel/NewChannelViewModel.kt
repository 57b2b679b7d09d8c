/*
 * Backs channel creation by exposing the repositories and analytics that CreateChannelSuspend
 * uses. It holds a replaying flow of created channel ids. It also provides a flow of the active
 * user's MessagePolicy that caches each value in workspacePermissions.
 */
package channel

import app.workspace.WorkspacePreferences
import app.channel.data.ChannelsRepository
import app.text.links.WorkspaceAnalytics
import app.ui.base.BaseViewModel
import com.alrilia.feature.workspace.WorkspaceRepository
import app.workspace.WorkspacePermissionRules
import activeuser.MessagePolicy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class NewChannelViewModel(
    val workspaceContext: WorkspacePreferences,
    val channelsRepository: ChannelsRepository,
    val workspaceRepository: WorkspaceRepository,
    val analytics: WorkspaceAnalytics,
) : BaseViewModel() {

    // Keeps only the most recently created channel id for late collectors
    val channelEvents = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Starts as WorkspacePermissionRules and is replaced only while workspacePermissionsFlow is
     * being collected.
     */
    var workspacePermissions: MessagePolicy = WorkspacePermissionRules

    /**
     * This is a cold flow, so each collector starts its own observeActiveUser subscription. flowOn
     * moves only that upstream onto Dispatchers.IO, while the assignment and emit run in the
     * collector's context.
     */
    val workspacePermissionsFlow: Flow<MessagePolicy> = flow {
        workspaceRepository.observeActiveUser().flowOn(Dispatchers.IO).collect {
            workspacePermissions = it
            emit(it)
        }
    }
}
