/*
 * Upload result callback that sends the fragment's message on success and otherwise shows the send
 * error.
 */
package app.share

import com.alrilia.feature.share.ShareFragment

class ToggleVisibilityAction(private val fragment: ShareFragment) : ((Boolean) -> Unit) {
    override fun invoke(success: Boolean) {
        if (success) {
            this.fragment.sendMessage()
        } else {
            this.fragment.showSendError()
        }
    }
}
