/*
 * Wraps the invite row's view and calls the given callback on every tap anywhere on that root
 * view.
 */
package channel.members

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ItemInvitePeopleToWorkspaceBinding

class InviteViewHolder(
    binding: ItemInvitePeopleToWorkspaceBinding,
    onClick: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener(
            { onClick() }
        )
    }

    companion object {
        const val ITEM_TYPE = 0
    }
}
