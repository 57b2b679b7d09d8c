/*
 * Opens a thread by launching openThreadCoroutine in the threads view model's scope, passing
 * channel id first and message id second.
 */
package app.threads.di

import androidx.lifecycle.viewModelScope
import com.alrilia.feature.threads.ui.ThreadsFragment
import kotlinx.coroutines.launch

class OpenThreadLambda(private val fragment: ThreadsFragment) : (String, String) -> Unit {
  override fun invoke(messageId: String, channelId: String) {
    val threadsViewModel = fragment.threadsViewModel
    threadsViewModel.viewModelScope.launch {
      threadsViewModel.openThreadCoroutine(channelId, messageId)
    }
  }
}
