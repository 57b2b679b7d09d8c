/*
 * Listens to a loading flag, and each true value hides the progress bar and finishes the hosting
 * activity. False values do nothing.
 */
package share.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.auth.gone
import com.alrilia.feature.share.ShareFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import v1.k_2

class ShareLoadingCollector(
    private val viewModel: k_2,
    private val lifecycleState: Lifecycle.State,
    private val loadingFlow: Flow<Boolean>,
    private val fragment: ShareFragment,
) {

    suspend fun collect() {
        return viewModel.i0().repeatOnLifecycle(lifecycleState) {
            loadingFlow.collectLatest {
                if (it) {
                    fragment.binding.progressBar.gone()
                    // activity is null once the fragment is detached, so finish is then skipped.
                    fragment.activity?.finish()
                }
            }
        }
    }
}
