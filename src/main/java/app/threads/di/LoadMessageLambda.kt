/*
 * Given a message id, asks the fragment's conversation view model to remove that message's
 * reminders, with a RemoveReminderResultHandler on the same view model receiving the result.
 */
package app.threads.di

import app.conversation.MessageLoader
import app.conversation.messages.RemoveReminderResultHandler
import com.alrilia.feature.threads.ui.ThreadsFragment

class LoadMessageLambda(private val fragment: ThreadsFragment) : (String) -> Unit {
  override fun invoke(messageId: String) {
    val conversationViewModel = fragment.conversationViewModel
    conversationViewModel.removeMessageRemindersUseCase(
      MessageLoader.Params(messageId),
      RemoveReminderResultHandler(conversationViewModel)
    )
  }
}
