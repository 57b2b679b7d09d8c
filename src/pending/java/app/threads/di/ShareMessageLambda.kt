/*
 * Runs shareMessageCoroutine on the view model's ioDispatcher within viewModelScope, so the work
 * is cancelled when the view model is cleared.
 */
package app.threads.di

import androidx.lifecycle.viewModelScope
import com.alrilia.feature.threads.ui.ThreadsFragment
import kotlinx.coroutines.launch

class ShareMessageLambda(private val fragment: ThreadsFragment) : (String, String) -> Unit {
  override fun invoke(messageId: String, channelId: String) {
    val threadsViewModel = fragment.threadsViewModel
    threadsViewModel.viewModelScope.launch(threadsViewModel.ioDispatcher) {
      threadsViewModel.shareMessageCoroutine(messageId, channelId)
    }
  }
}
