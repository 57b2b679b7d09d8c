/*
 * Reports text edits to the view's listener as a user-is-typing action. Only the after-change
 * callback acts, and the other two are left empty.
 */
package app.messageinput

import android.text.Editable
import android.text.TextWatcher
import com.alrilia.feature.conversation.data.MessageInputAction
import com.alrilia.feature.custom_views.MessageInputContainerView

class MessageInputTextWatcher(private val view: MessageInputContainerView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // This runs after every change to the text, whether typed or set in code, so one action is
        // sent per change.
        view.actionListener?.handleInputAction(MessageInputAction.OnUserIsTyping)
    }

}
