/*
 * Callback that finishes the host activity, or does nothing when the fragment has no activity.
 */
package app.share

import com.alrilia.feature.share.ShareFragment

class FinishActivityAction(private val fragment: ShareFragment) : (() -> Unit) {
    override fun invoke() {
        this.fragment.activity?.finish()
    }
}
