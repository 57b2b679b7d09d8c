/*
 * Hosts a reaction list, using the container as the row view. The content view must be a
 * RecyclerView, or the cast throws. It gets a vertical LinearLayoutManager and a ReactionsAdapter
 * given the workspace store.
 */
package app.conversation.messages

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.LayoutWrapperBinding
import app.listener.ReactionsAdapter
import app.workspace.ActiveWorkspaceStore

class ReactionsViewHolder(
    binding: LayoutWrapperBinding,
    val workspaceTimezone: ActiveWorkspaceStore
) : RecyclerView.ViewHolder(binding.container) {

    val adapter = ReactionsAdapter(workspaceTimezone)

    init {
        (binding.content as RecyclerView).apply {
            layoutManager = LinearLayoutManager(binding.container.context)
            adapter = this@ReactionsViewHolder.adapter
        }
    }

}
