/*
 * Copies each non-null string from the flow into the share fragment's session view model as
 * formattingText, but only while the given fragment's view lifecycle is at least minState.
 */
package share.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alrilia.feature.share.ShareFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import androidx.fragment.app.Fragment as BaseFragment2

class ShareWorkspaceIdCollector(
    private val viewModel: BaseFragment2,
    private val minState: Lifecycle.State,
    private val flow: Flow<String?>,
    private val fragment: ShareFragment,
) {

    suspend fun collect() {
        // This call suspends until the view lifecycle is destroyed, and viewLifecycleOwner needs
        // the fragment's view to exist when collect is called.
        viewModel.viewLifecycleOwner.repeatOnLifecycle(minState) {
            // Null values are skipped, so formattingText keeps its last non-null value, including
            // across lifecycle restarts.
            flow.collectLatest { value ->
                if (value == null) return@collectLatest
                fragment.sessionViewModel.formattingText = value
            }
        }
    }
}
