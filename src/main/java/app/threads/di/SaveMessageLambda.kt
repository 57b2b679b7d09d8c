/*
 * Toggles a message's pinned state: channel id, message id and the pinned flag go to the
 * conversation view model's pinning use case, with a PinResultLambda that also gets the flag.
 */
package app.threads.di

import app.conversation.messages.PinResultLambda
import app.pinned.TogglePinnedMessage
import com.alrilia.feature.threads.ui.ThreadsFragment

class SaveMessageLambda(private val fragment: ThreadsFragment) : (String, Boolean, String) -> Unit {
  override fun invoke(messageId: String, pinned: Boolean, channelId: String) {
    val conversationViewModel = fragment.conversationViewModel
    conversationViewModel.toggleMessagePinningUseCase(TogglePinnedMessage.Params(channelId, messageId, pinned), PinResultLambda(conversationViewModel, pinned))
  }
}
