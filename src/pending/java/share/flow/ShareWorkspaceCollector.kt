/*
 * Applies each non-null workspace from the flow to the share screen while viewModel's view
 * lifecycle is at least minState: shows its name, enables the recipient and message fields, hides
 * the warning and records its id on the session view model.
 */
package share.flow

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alrilia.databinding.FragmentShareBinding
import com.alrilia.feature.share.ShareFragment
import com.alrilia.feature.workspace.Workspace
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import androidx.fragment.app.Fragment as BaseFragment2

class ShareWorkspaceCollector(
    private val viewModel: BaseFragment2,
    private val minState: Lifecycle.State,
    private val flow: Flow<Workspace?>,
    private val fragment: ShareFragment,
) {

    suspend fun collect() {
        // Collection stops below minState and restarts when the lifecycle returns to it.
        viewModel.viewLifecycleOwner.repeatOnLifecycle(minState) {
            // collectLatest cancels an unfinished update when a newer workspace arrives.
            flow.collectLatest { workspace ->
                if (workspace != null) {
                    val binding = fragment.binding!! as FragmentShareBinding
                    binding.tvWorkspaceName.text = workspace.name
                    binding.tvRecipient.isEnabled = true
                    binding.etMessage.isEnabled = true
                    binding.tvShareWarning.visibility = View.GONE
                    fragment.sessionViewModel.workspaceId = workspace.id
                }
            }
        }
    }
}
