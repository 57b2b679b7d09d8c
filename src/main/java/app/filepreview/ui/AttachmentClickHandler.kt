/*
 * Passes a tapped mention result to the owning holder's listener as a session change.
 */
package app.filepreview.ui

import app.richtext2.MentionResult

internal class AttachmentClickHandler(
    private val owner: MessageViewHolder
) : (MentionResult) -> Unit {

    override operator fun invoke(it: MentionResult) {
        owner.listener.onSessionChanged(it)
    }
}
