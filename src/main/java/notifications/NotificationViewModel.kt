package notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrilia.feature.workspace.WorkspaceRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * What the message screens report about channel-wide notifications.
 */
class NotificationViewModel @Inject constructor(
    private val workspaceRepository: WorkspaceRepository
) : ViewModel() {

    /**
     * The confirm prompt for a broadcast mention (@channel, @here) was shown: the server is told
     * for the active user of the active workspace.
     */
    fun onBroadcastPromptShown() {
        val workspaceId = workspaceRepository.workspaceContext.getWorkspaceId() ?: return
        val userId = workspaceRepository.workspaceContext.getActiveUserId() ?: return
        viewModelScope.launch(Dispatchers.IO) {
            workspaceRepository.notifyBroadcastDialogShown(workspaceId, userId)
        }
    }
}
