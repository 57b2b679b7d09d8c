/*
 * Applies a non-null workspace to the share screen. It shows the workspace name, enables the
 * recipient row and send button, hides the share warning, and launches
 * ClearSelectedChannelCoroutine in the conversation view model's scope.
 */
package app.share

import android.view.View
import androidx.lifecycle.viewModelScope
import app.conversation.messages.ClearSelectedChannelCoroutine
import com.alrilia.databinding.FragmentShareBinding as ShareBinding
import com.alrilia.feature.share.ShareFragment
import com.alrilia.feature.workspace.Workspace
import kotlinx.coroutines.launch

class WorkspaceUpdateHandler(private val fragment: ShareFragment) : ((Workspace?) -> Unit) {
    override fun invoke(workspace: Workspace?) {
        // A null workspace leaves every view on the screen unchanged.
        if (workspace != null) {
            val binding = fragment.binding as ShareBinding
            binding.tvWorkspace.text = workspace.name
            with(binding.llRecipient) { isEnabled = true }
            with(binding.btnSend) { isEnabled = true }
            with(binding.tvShareWarning) { visibility = View.GONE }
            val conversationViewModel = fragment.conversationViewModel
            conversationViewModel.viewModelScope.launch(block = ClearSelectedChannelCoroutine(conversationViewModel, null))
        }
    }
}
