/*
 * Renders the drawer's workspace rows from a submitted list and diffs updates by workspace id and
 * by item equality. Each bind sets the avatar, a highlight for the active workspace, at most one
 * status badge, the title and a URL line. It also wires row taps and more-options taps to the
 * optional callbacks. Those callbacks are read only when a tap happens, so they can be assigned
 * after rows are bound.
 */
package app.ui.drawer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.setGone
import app.auth.show
import app.binding.DrawerWorkspaceItemBinding
import app.insets.setDebouncedClickListener
import app.workspace.NavigationDrawerWorkspaceUI
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.feature.database.model.WorkspaceReadStatus

internal class WorkspaceListAdapter : ListAdapter<NavigationDrawerWorkspaceUI, WorkspaceListAdapter.WorkspaceViewHolder>(
    WorkspaceDiffCallback
) {

    var workspaces: ArrayList<NavigationDrawerWorkspaceUI>? = null

    /**
     * Both callbacks may be null, and a tap while a callback is unset does nothing.
     */
    var onWorkspaceClick: ((NavigationDrawerWorkspaceUI) -> Unit)? = null
    var onMoreOptionsClick: ((NavigationDrawerWorkspaceUI) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkspaceViewHolder {
        val view = DrawerWorkspaceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WorkspaceViewHolder(view)
    }

    override fun onBindViewHolder(holder: WorkspaceViewHolder, position: Int) {
        val workspaceData = getItem(position)
        with(holder) {
            binding.avatarView.setAvatar(AvatarArgument.ImageUrlOrText(workspaceData.avatarPath?.url, workspaceData.workspaceName))
            // Both branches set the ring and the background because holders are recycled. Without
            // the else branch, a reused row would keep the previous row's selected look.
            if (workspaceData.isActive) {
                binding.avatarView.showSelectedRing()
                binding.root.setBackgroundResource(R.drawable.selected_workspace_bg)
            } else {
                binding.avatarView.binding.selectedRing.visibility = View.INVISIBLE
                binding.root.setBackgroundResource(0)
            }

            // Each path sets all three badges, so at most one of them shows. The active workspace
            // shows none. An expired refresh token shows the warning whatever the read status is.
            // Otherwise the read status chooses the dot or the count.
            if (!workspaceData.isActive) {
                if (workspaceData.isRefreshTokenExpired) {
                    binding.tvBadgeCount.setGone()
                    binding.vBadgeUnread.setGone()
                    binding.ivWarningBadge.show()
                } else {
                    when(workspaceData.workspaceReadStatus) {
                        is WorkspaceReadStatus.Read -> {
                            binding.tvBadgeCount.setGone()
                            binding.vBadgeUnread.setGone()
                            binding.ivWarningBadge.setGone()
                        }

                        WorkspaceReadStatus.Unread -> {
                            binding.vBadgeUnread.show()
                            binding.tvBadgeCount.setGone()
                            binding.ivWarningBadge.setGone()
                        }

                        is WorkspaceReadStatus.MentionAndThread -> {
                            binding.vBadgeUnread.setGone()
                            binding.ivWarningBadge.setGone()
                            binding.tvBadgeCount.show()
                            // The count is mentions plus thread roots. For example, 2 mentions and
                            // 3 thread roots show 5.
                            binding.tvBadgeCount.text =
                                ((workspaceData.workspaceReadStatus as WorkspaceReadStatus.MentionAndThread).mentionsCount + (workspaceData.workspaceReadStatus as WorkspaceReadStatus.MentionAndThread).threadRootIds.size).toString()
                        }
                    }
                }
            } else {
                binding.tvBadgeCount.setGone()
                binding.vBadgeUnread.setGone()
                binding.ivWarningBadge.setGone()
            }

            binding.tvWorkspaceTitle.text = workspaceData.workspaceName

            val url =
                binding.root.context.getString(R.string.auth_workspace_url, workspaceData.uniqueIdentifier)
            binding.tvWorkspaceUrl.text = url

            // Each bind replaces both listeners, so a recycled row reports the item it currently
            // shows.
            binding.drawerWorkspaceItemContainer.setDebouncedClickListener {
                onWorkspaceClick?.invoke(workspaceData)
            }

            binding.ivMoreOptions.setDebouncedClickListener {
                onMoreOptionsClick?.invoke(workspaceData)
            }
        }
    }

    class WorkspaceViewHolder(val binding: DrawerWorkspaceItemBinding) : RecyclerView.ViewHolder(binding.root)

    object WorkspaceDiffCallback : DiffUtil.ItemCallback<NavigationDrawerWorkspaceUI>() {
        /**
         * Rows are matched by workspace id, so a workspace whose name or status changed is treated
         * as an update of the same row, not a removal followed by an insertion.
         */
        override fun areItemsTheSame(
            oldItem: NavigationDrawerWorkspaceUI,
            newItem: NavigationDrawerWorkspaceUI
        ): Boolean =
            oldItem.workspaceId == newItem.workspaceId

        /**
         * Contents are compared with equals on the whole item, and a matched row is rebound
         * whenever that check reports a difference.
         */
        override fun areContentsTheSame(
            oldItem: NavigationDrawerWorkspaceUI,
            newItem: NavigationDrawerWorkspaceUI
        ): Boolean =
            oldItem == newItem
    }
}
