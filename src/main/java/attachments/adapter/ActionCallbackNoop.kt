/*
 * Callback that takes each MentionResult and does nothing with it.
 */
package attachments.adapter

import app.richtext2.MentionResult

object ActionCallbackNoop : (MentionResult) -> Unit {
    override fun invoke(it: MentionResult) {
        // NOOP
    }
}
