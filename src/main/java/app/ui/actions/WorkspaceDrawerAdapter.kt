/*
 * Base adapter for workspace drawer lists that holds the workspace list and rebinds every row on
 * each new assignment, even an equal list.
 */
package app.ui.actions

import androidx.recyclerview.widget.RecyclerView
import com.alrilia.feature.workspace.Workspace
import kotlin.properties.Delegates

abstract class WorkspaceDrawerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Redraws the list whenever the workspaces change.
    var workspaceListCache: List<Workspace> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }
}
