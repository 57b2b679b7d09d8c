/*
 * Logs named Firebase Analytics events tagged with workspace and user details read from
 * WorkspacePreferences.
 */
package app.insets

import androidx.core.os.bundleOf
import app.workspace.WorkspacePreferences
import com.google.firebase.analytics.FirebaseAnalytics

class WorkspaceAnalytics(private val workspaceContext: WorkspacePreferences) {

    /**
     * Collection is switched on whenever an instance is built.
     */
    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(workspaceContext.context).apply {
        setAnalyticsCollectionEnabled(true)
    }

    fun logEvent(name: String) {
        // Values are read on every call, so each event carries the workspace and user active at
        // that moment.
        val bundle = bundleOf(
            "workspace_id" to workspaceContext.activeWorkspaceId,
            "workspace_name" to workspaceContext.readString("WORKSPACE_NAME"),
            "user_id" to workspaceContext.activeUserId,
            "user_role" to workspaceContext.readString("USER_ROLE"),
            "campaign_info_source" to workspaceContext.readString("REFERRER"),
        )

        analytics.logEvent(name, bundle)
    }
}
