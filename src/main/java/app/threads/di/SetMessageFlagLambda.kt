/*
 * Passes a message id and its isRead flag to the conversation view model's toggleSaveMessage.
 */
package app.threads.di

import com.alrilia.feature.threads.ui.ThreadsFragment

class SetMessageFlagLambda(private val fragment: ThreadsFragment) : (String, Boolean) -> Unit {
  override fun invoke(messageId: String, isRead: Boolean) {
    fragment.conversationViewModel.toggleSaveMessage(messageId, isRead)
  }
}
