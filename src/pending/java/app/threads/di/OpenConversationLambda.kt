/*
 * Asks the fragment's host, when one is attached, to open a message's conversation.
 */
package app.threads.di

import com.alrilia.feature.threads.ui.ThreadsFragment

class OpenConversationLambda(private val fragment: ThreadsFragment) : (String, String) -> Unit {
  override fun invoke(messageId: String, channelId: String) {
    fragment.hostCallbacks?.openConversationFromThreads(messageId, channelId)
  }
}
