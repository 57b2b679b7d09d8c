/*
 * A callback that passes a workspace name to restartToSplash on the held home activity.
 */
package home

import app.channels.restartToSplash
import com.alrilia.feature.home.HomeActivity

class WorkspaceNameListener(private val activity: HomeActivity): (String) -> Unit {
    override fun invoke(workspaceName: String) {
        activity.restartToSplash(workspaceName)
    }
}
