/*
 * Callback taking a Boolean: when true it uploads the fragment's attachments before sending, or
 * sends at once if there are none; when false it shows the send error.
 */
package app.share

import com.alrilia.feature.share.ShareFragment

class DraftCheckAction(private val fragment: ShareFragment) : ((Boolean) -> Unit) {
    override fun invoke(isDraft: Boolean) {
        if (isDraft) {
            // With attachments, the send waits for ToggleVisibilityAction to report whether the
            // upload succeeded.
            if (fragment.attachments.isNotEmpty()) {
                this.fragment.draftMessageViewModel.uploadFiles(
                    this.fragment.attachments,
                    ToggleVisibilityAction(this.fragment),
                    false
                )
            } else {
                this.fragment.sendMessage()
            }
        } else {
            this.fragment.showSendError()
        }
    }
}
