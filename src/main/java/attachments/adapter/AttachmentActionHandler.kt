/*
 * Forwards each MentionResult clicked in formatted attachment text to the adapter's onActionClick
 * callback.
 */
package attachments.adapter

import app.richtext2.MentionResult

class AttachmentActionHandler(private val adapter: AttachmentAdapter) : (MentionResult) -> Unit {
    override fun invoke(it: MentionResult) {
        adapter.onActionClick(it)
    }
}
