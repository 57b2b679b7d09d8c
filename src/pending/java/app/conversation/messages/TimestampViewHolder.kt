/*
 * Holds a timestamp binding and the active workspace store for a list row, and sets nothing up
 * itself.
 */
package app.conversation.messages

import androidx.recyclerview.widget.RecyclerView
import app.binding.TimestampBinding
import app.workspace.ActiveWorkspaceStore

class TimestampViewHolder(
    val binding: TimestampBinding,
    val workspaceTimezone: ActiveWorkspaceStore
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

}
