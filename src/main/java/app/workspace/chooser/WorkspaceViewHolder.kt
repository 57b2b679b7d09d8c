package app.workspace.chooser

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.feature.workspace.Workspace

class WorkspaceViewHolder(itemView: View, listener: WorkspaceSelectListener) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Null until the first bind, then replaced on each bind.
     */
    var workspace: Workspace? = null

    init {
        // Installed once per holder, not once per bind.
        itemView.setOnClickListener {
            // A click before the first bind throws, as workspace is still null.
            listener.onWorkspaceSelected(workspace!!)
        }
    }
}
