/*
 * Turns an attach-file click into one input action for the view's listener, and does nothing while
 * that listener is null.
 */
package app.messageinput

import com.alrilia.feature.conversation.data.MessageInputAction
import com.alrilia.feature.custom_views.MessageInputContainerView

class AttachFileClickHandler(private val view: MessageInputContainerView) : () -> Unit {
    override fun invoke() {
        view.actionListener?.handleInputAction(MessageInputAction.OnAttachFileClick)
    }
}
