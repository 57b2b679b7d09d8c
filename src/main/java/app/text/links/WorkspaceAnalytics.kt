/*
 * Sends Firebase Analytics events tagged with the active workspace and user, read from
 * WorkspacePreferences.
 */
package app.text.links

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import app.workspace.WorkspacePreferences

class WorkspaceAnalytics(
    val workspaceContext: WorkspacePreferences
) {
    private val analytics: FirebaseAnalytics =
        FirebaseAnalytics.getInstance(workspaceContext.context).apply {
            // Collection is switched on whenever an instance is created.
            setAnalyticsCollectionEnabled(true)
        }

    fun logEvent(event: String) {
        // Values are read fresh on each event, so a workspace switch shows up in the next event.
        val bundle = bundleOf(
            "workspace_id" to workspaceContext.activeWorkspaceId,
            "workspace_name" to workspaceContext.getString("WORKSPACE_NAME"),
            "user_id" to workspaceContext.activeUserId,
            "user_role" to workspaceContext.getString("USER_ROLE"),
            "campaign_info_source" to workspaceContext.getString("REFERRER"),
        )
        analytics.logEvent(event, bundle)
    }
}
