/*
 * Callback that takes each SharedMessageItem and does nothing with it.
 */
package attachments.adapter

import app.conversation.SharedMessageItem

object MessageCallbackNoop : (SharedMessageItem) -> Unit {
    override fun invoke(it: SharedMessageItem) {
        // NOOP
    }
}
