/*
 * Takes a message id and asks the fragment's chat view model to remove that message's reminders,
 * with RemoveReminderResultHandler receiving the result. When the fragment has no chat view model,
 * the call returns without doing anything.
 */
package app.conversation.messages

import app.conversation.MessageLoader
import com.alrilia.feature.conversation.BaseMessagesFragment
import androidx.viewbinding.ViewBinding

private class MessageActionHandler2(private val fragment: BaseMessagesFragment<ViewBinding>) : (String) -> Unit {

    override fun invoke(messageId: String) {
        val viewModel = fragment.chatViewModel ?: return
        val params = MessageLoader.Params(messageId)
        val callback = RemoveReminderResultHandler(viewModel)
        viewModel.removeMessageRemindersUseCase.invoke(params, callback)
    }
}
