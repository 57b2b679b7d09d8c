/*
 * Shows a RecyclerView list that mixes organization-name rows with workspace rows. getItemViewType
 * maps each sealed subtype to a view type, onCreateViewHolder inflates and looks up the views for
 * that type, and onBindViewHolder fills them in and wires the buttons to listener. Every button
 * click in every row passes through onItemClick, which keeps a single lastClickTime for the whole
 * adapter, so one accepted click blocks clicks on any row for 300 ms. WorkspaceDiffCallback
 * decides which rows changed by comparing items for equality.
 */
package app.navigation.args

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.BlockActionsItemBinding
import app.binding.MultiViewSwitcherBinding
import app.text.links.setDebouncedClickListener
import com.google.android.material.button.MaterialButton
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView

class WorkspaceSelectAdapter :
    ListAdapter<WorkspaceListItem, RecyclerView.ViewHolder>(WorkspaceDiffCallback) {

    inner class WorkspaceViewHolder(
        val binding: MultiViewSwitcherBinding
    ) : RecyclerView.ViewHolder(binding.root)

    inner class OrganizationNameViewHolder(
        val binding: BlockActionsItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * The click lambdas read this field when a click happens, not when the row is bound, so it can
     * be set after binding. While it is null, clicks do nothing.
     */
    var listener: WorkspaceActions? = null
    /**
     * Holds the elapsedRealtime of the last accepted click. That clock counts from boot, so the
     * first click is accepted unless it comes within 300 ms of boot.
     */
    private var lastClickTime = 0L
    private val debounceMillis = 300L

    companion object {
        const val ORGANIZATION_NAME_TYPE = 0
        const val WORKSPACE_TYPE = 1
    }

    /**
     * The when needs no else branch because WorkspaceListItem is sealed. A new subtype will not
     * compile until this method, onBindViewHolder and WorkspaceDiffCallback each handle it.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is WorkspaceOrganizationName -> ORGANIZATION_NAME_TYPE
            is WorkspaceItemWithUser -> WORKSPACE_TYPE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // viewType comes only from getItemViewType, so the else branch is not reached while the
        // two constants are the only values it returns.
        return when (viewType) {
            ORGANIZATION_NAME_TYPE -> {
                val view = inflater.inflate(R.layout.item_workspace_select_organization_name, parent, false)
                // If the headline view is absent from the layout, this throws NullPointerException
                // with the resource name of the missing id.
                val headline = ViewBindings.findChildViewById<View>(view, R.id.tvChooseWorkspaceHeadline) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.resources.getResourceName(R.id.tvChooseWorkspaceHeadline)
                    )
                // onBindViewHolder casts binding.contentView to TextView, so this binding must
                // expose a TextView through that property.
                val binding = BlockActionsItemBinding(1, headline, view as ConstraintLayout)
                OrganizationNameViewHolder(binding)
            }

            WORKSPACE_TYPE -> {
                val view = inflater.inflate(R.layout.item_workspace_select, parent, false)
                // missingId always holds the id about to be looked up. Each successful check
                // advances it before the next lookup, so the throw at the end names the first view
                // that is missing. For example, if btnDecline and btnJoin are found but btnOpen is
                // not, missingId is btnOpen.
                var missingId = R.id.btnDecline
                val btnDecline = ViewBindings.findChildViewById<View>(view, R.id.btnDecline) as MaterialButton?
                if (btnDecline != null) {
                    missingId = R.id.btnJoin
                    val btnJoin = ViewBindings.findChildViewById<View>(view, R.id.btnJoin) as MaterialButton?
                    if (btnJoin != null) {
                        missingId = R.id.btnOpen
                        val btnOpen = ViewBindings.findChildViewById<View>(view, R.id.btnOpen) as MaterialButton?
                        if (btnOpen != null) {
                            missingId = R.id.tvInvitedBy
                            val tvInvitedBy = ViewBindings.findChildViewById<View>(view, R.id.tvInvitedBy) as TextView?
                            if (tvInvitedBy != null) {
                                missingId = R.id.tvName
                                val tvName = ViewBindings.findChildViewById<View>(view, R.id.tvName) as TextView?
                                if (tvName != null) {
                                    missingId = R.id.vAvatar
                                    val vAvatar = ViewBindings.findChildViewById<View>(view, R.id.vAvatar) as AvatarStatusView?
                                    if (vAvatar != null) {
                                        val binding = MultiViewSwitcherBinding(
                                            view as ConstraintLayout,
                                            btnDecline,
                                            btnJoin,
                                            btnOpen,
                                            tvInvitedBy,
                                            tvName,
                                            vAvatar,
                                            0
                                        )
                                        // This return runs only when all six views are found. Any
                                        // null lookup falls through to the throw below.
                                        return WorkspaceViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> error("There is no type that matches")
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val listItem = getItem(position)
        when (listItem) {
            is WorkspaceOrganizationName -> {
                // The cast holds because getItemViewType gave this position's holder the view type
                // that matches its item's subtype.
                val workspaceOrganizationNameViewHolder = holder as OrganizationNameViewHolder
                val organizationName = listItem.organizationName
                (workspaceOrganizationNameViewHolder.binding.contentView as TextView).text = organizationName
            }

            is WorkspaceItemWithUser -> {
                val workspaceViewHolder = holder as WorkspaceViewHolder
                with(workspaceViewHolder.binding) {
                    val workspaceItem = listItem.workspaceItem
                    // When the URL is missing, the avatar uses the workspace name as fallback
                    // text.
                    vAvatar.setAvatar(
                        AvatarArgument.ImageUrlOrText(
                            url = workspaceItem.avatarPath,
                            fallbackText = workspaceItem.workspaceName
                        )
                    )
                    tvName.text = workspaceItem.workspaceName
                    val invitedBy = listItem.invitedBy
                    tvInvitedBy.apply {
                        // The line is hidden when invitedBy is null or blank, but its text is
                        // still set from the formatted string each time.
                        isVisible = !invitedBy.isNullOrBlank()
                        text =
                            workspaceViewHolder.itemView.context.getString(R.string.auth_invited_by, invitedBy)
                    }
                    // A pending workspace shows Join and Decline and hides Open; any other
                    // workspace shows only Open.
                    val isPendingWorkspace = listItem.isPendingWorkspace
                    btnOpen.apply {
                        isVisible = !isPendingWorkspace
                        // Each bind captures this position's listItem in the lambda, so a recycled
                        // holder reports the item it currently shows.
                        setDebouncedClickListener {
                            onItemClick { listener?.onOpenWorkspace(listItem) }
                        }
                    }
                    btnJoin.apply {
                        isVisible = isPendingWorkspace
                        setDebouncedClickListener {
                            onItemClick { listener?.onJoinWorkspace(listItem) }
                        }
                    }
                    btnDecline.apply {
                        isVisible = isPendingWorkspace
                        setDebouncedClickListener {
                            onItemClick { listener?.onDeclineInvitation(listItem) }
                        }
                    }
                }
            }
        }
    }

    // Ignores a click that comes within debounceMillis of the previous one
    private inline fun onItemClick(action: () -> Unit) {
        // elapsedRealtime only moves forward and ignores wall-clock changes. For example, if the
        // last accepted click was at 1000, a click at 1250 is dropped (250 < 300) and
        // lastClickTime stays at 1000, while a click at 1300 is accepted.
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < debounceMillis) return
        lastClickTime = now
        action()
    }

    object WorkspaceDiffCallback : DiffUtil.ItemCallback<WorkspaceListItem>() {
        override fun areItemsTheSame(
            oldItem: WorkspaceListItem,
            newItem: WorkspaceListItem
        ): Boolean {
            // Two rows count as the same item only when they are fully equal, so any change to a
            // field shows up as a removal plus an insertion rather than an update.
            return when (oldItem) {
                is WorkspaceOrganizationName -> newItem is WorkspaceOrganizationName && oldItem == newItem
                is WorkspaceItemWithUser -> newItem is WorkspaceItemWithUser && oldItem == newItem
            }
        }

        override fun areContentsTheSame(
            oldItem: WorkspaceListItem,
            newItem: WorkspaceListItem
        ): Boolean {
            // Data-class equality compares every constructor property, including the nested
            // WorkspaceItem and WorkspaceUserItem.
            return oldItem == newItem
        }
    }
}
