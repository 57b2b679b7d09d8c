/*
 * Forwards a tapped MentionResult to the owner's listener through onSessionChanged.
 */
package app.filepreview.ui

import app.richtext2.MentionResult

class MessageLinkClickHandler(
    private val owner: SharedFilesViewHolder
) : (MentionResult) -> Unit {
    override fun invoke(p1: MentionResult) {
        owner.listener.onSessionChanged(p1)
    }
}
