/*
 * Callback that passes each Failure it receives to the fragment's handleFailure.
 */
package app.share

import com.alrilia.core.exception.Failure
import com.alrilia.feature.share.ShareFragment

class HandleFailureFunction(private val fragment: ShareFragment) : ((Failure) -> Unit) {
    override fun invoke(failure: Failure) {
        this.fragment.handleFailure(failure)
    }
}
