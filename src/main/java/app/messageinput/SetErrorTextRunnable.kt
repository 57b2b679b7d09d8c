/*
 * Shows a string-resource error on a container view, and is meant to be run on the UI thread.
 */
package app.messageinput

import android.app.Activity
import com.alrilia.feature.custom_views.EditTextContainerView
import timber.log.Timber

class SetErrorTextRunnable(
    private val errorResId: Int,
    private val activity: Activity,
    private val errorView: EditTextContainerView
) : Runnable {
    override fun run() {
        // A RuntimeException from the string lookup or from setError is logged at debug level and
        // swallowed, so it never reaches the caller.
        try {
            errorView.setError(activity.getString(errorResId))
        } catch (e: RuntimeException) {
            Timber.d("View has gone so an error text could not be set.")
        }
    }
}
