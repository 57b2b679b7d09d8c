/*
 * Shows each workspace from a fixed list as a text row and routes taps to one listener.
 * onCreateViewHolder hands every holder that same listener, onBindViewHolder stores the row's
 * workspace in its holder, and the holder reports that workspace when clicked.
 */
package app.workspace.chooser

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.share.workspace.ChooseWorkspaceFragment
import com.alrilia.feature.workspace.Workspace

class WorkspaceAdapter(
    val workspaces: List<Workspace>,
    callback: ChooseWorkspaceFragment
) :
    RecyclerView.Adapter<WorkspaceViewHolder>() {

    val listener: WorkspaceSelectListener = callback

    override fun getItemCount(): Int {
        return workspaces.size
    }

    override fun onBindViewHolder(holder: WorkspaceViewHolder, position: Int) {
        val workspace = workspaces[position]
        holder.workspace = workspace
        (holder.itemView as TextView).text = workspace.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkspaceViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_workspace, parent, false)
        return WorkspaceViewHolder(view, listener)
    }
}
