/*
 * Passes the workspace name to restartToSplash on the fragment's activity, and is skipped when the
 * fragment has no activity.
 */
package app.ui.common2

import app.channels.restartToSplash
import com.alrilia.core.platform.BaseFragment

class WorkspaceNameHandler(private val fragment: BaseFragment<*>) : (String) -> Unit {
    override fun invoke(workspaceName: String) {
        fragment.activity?.restartToSplash(workspaceName)
    }
}
