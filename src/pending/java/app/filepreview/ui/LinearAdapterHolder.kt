/*
 * Row holder that builds the reminder adapter from the timezone store and shows it as a vertical
 * linear list in the binding's secondary view.
 */
package app.filepreview.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.list.ReminderAdapter
import app.ui.binding.ContainerSwitchBinding
import app.workspace.UserIdStore

internal class LinearAdapterHolder(
    binding: ContainerSwitchBinding,
    val workspaceTimezone: UserIdStore
) : RecyclerView.ViewHolder(binding.root) {

    val adapter = ReminderAdapter(workspaceTimezone)

    init {
        (binding.secondary as RecyclerView).apply {
            val layoutManager = LinearLayoutManager(binding.root.context)
            this.layoutManager = layoutManager
            adapter = this@LinearAdapterHolder.adapter
        }
    }
}
