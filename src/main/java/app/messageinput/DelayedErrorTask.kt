/*
 * When the timer fires, this posts a SetErrorTextRunnable to the activity's UI thread because
 * timer tasks run off that thread. With a null activity it does nothing.
 */
package app.messageinput

import androidx.fragment.app.FragmentActivity
import com.alrilia.feature.custom_views.EditTextContainerView
import java.util.TimerTask

class DelayedErrorTask(private val errorResId: Int, private val activity: FragmentActivity?, private val errorView: EditTextContainerView)
    : TimerTask() {
    override fun run() {
        activity?.let { it.runOnUiThread(SetErrorTextRunnable(errorResId, it, errorView)) }
    }
}
