/*
 * Marks a message in a channel as read through the fragment's threads view model.
 */
package app.threads.di

import com.alrilia.feature.threads.ui.ThreadsFragment

class MessageActionLambda(private val fragment: ThreadsFragment) : (String, String) -> Unit {
  override fun invoke(messageId: String, channelId: String) {
    fragment.threadsViewModel.markMessageRead(messageId, channelId)
  }
}
