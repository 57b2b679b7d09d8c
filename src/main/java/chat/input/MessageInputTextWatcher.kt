/*
 * Reports typing to the input view's action listener after every change to the text.
 */
package chat.input

import android.text.Editable
import android.text.TextWatcher
import com.alrilia.feature.conversation.data.MessageInputAction
import com.alrilia.feature.custom_views.MessageInputContainerView

class MessageInputTextWatcher(val view: MessageInputContainerView) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Nothing is sent when the view has no action listener; the event repeats on each change,
        // deletions included.
        view.actionListener?.handleInputAction(MessageInputAction.OnUserIsTyping)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
