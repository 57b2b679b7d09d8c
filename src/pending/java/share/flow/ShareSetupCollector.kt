/*
 * Collects a nullable success flag while viewModel's view lifecycle is at least minState,
 * restarting when that state is re-entered. True makes the fragment send its message; false hides
 * the progress bar, re-enables the share button and shows an error toast.
 */
package share.flow

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.auth.setGone
import com.alrilia.databinding.FragmentShareBinding
import com.alrilia.R
import com.alrilia.feature.share.ShareFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import androidx.fragment.app.Fragment as BaseFragment2

class ShareSetupCollector(
    private val viewModel: BaseFragment2,
    private val minState: Lifecycle.State,
    private val flow: Flow<Boolean?>,
    private val fragment: ShareFragment,
) {
    suspend fun collect() {
        viewModel.viewLifecycleOwner.repeatOnLifecycle(minState) {
            // collectLatest cancels an unfinished handler when a newer value arrives.
            flow.collectLatest { isSuccess ->
                if (isSuccess == null) return@collectLatest

                if (isSuccess) {
                    fragment.sendMessage()
                } else {
                    // Skips the error feedback if the fragment has no context.
                    val context = fragment.context ?: return@collectLatest
                    val binding = fragment.binding!! as FragmentShareBinding
                    binding.progressBar.setGone()
                    binding.btnShare.isEnabled = true
                    Toast.makeText(context, R.string.share_message_error, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
