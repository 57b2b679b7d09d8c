/*
 * Callback taking a message id and its text. It makes that message the adapter's tracked item,
 * saves the composer's current content as a draft in the background, and then loads the given text
 * into the input.
 */
package app.conversation.messages

import androidx.viewbinding.ViewBinding
import app.conversation.message.MessageAdapter
import app.richtext2.RichTextEditor
import androidx.lifecycle.viewModelScope
import com.alrilia.feature.conversation.BaseMessagesFragment
import com.alrilia.feature.conversation.data.MessageText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class MessageTextSaveAction(
    private val fragment: BaseMessagesFragment<ViewBinding>
) : (String, MessageText) -> Unit {
    override fun invoke(
        messageId: String,
        messageText: MessageText
    ) {
        val messageAdapter = fragment.messageAdapter
        // Refresh both the previously tracked item and the newly tracked one
        val previousId = MessageAdapter.lastId
        MessageAdapter.lastId = messageId
        if (previousId != null) {
            messageAdapter.scrollToItemId(previousId)
        }
        MessageAdapter.lastId?.let { messageAdapter.scrollToItemId(it) }

        val draftViewModel = fragment.draftViewModel
        if (draftViewModel != null) {
            // The input is read and converted before launching, so the draft holds the composer's
            // content from before setMessageText below replaces it.
            val text = fragment.textFormatter
                .toMessageText(fragment.messageInputView.text)
            // saveDraft runs on Dispatchers.Default in the draft view model's scope, so the text
            // is loaded below without waiting for the save.
            draftViewModel.viewModelScope.launch(Dispatchers.Default) {
                draftViewModel.saveDraft(text)
            }
        }

        val result = RichTextEditor.toSpanned(fragment.textFormatter, messageText)

        fragment.messageInputView.setMessageText(
            result,
            null,
            hideKeyboard = fragment.shouldHideKeyboard()
        )
    }
}
