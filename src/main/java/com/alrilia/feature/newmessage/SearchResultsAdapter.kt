/*
 * Shows a mixed list of search results in a RecyclerView, with one row layout for each result
 * kind. setResults replaces the held list and redraws every row. getItemViewType maps each result
 * to a view-type constant, onCreateViewHolder inflates the matching layout and wraps its child
 * views in a binding, and onBindViewHolder fills that binding from the result at the position. Row
 * and checkbox taps go to three replaceable callbacks, which are read when the tap happens.
 */
package com.alrilia.feature.newmessage

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import text.PresenceIcons
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import avatar.presence.AvatarPresenceStatus
import app.util.FileUtils
import app.binding.ChannelBrowserItemBinding
import app.binding.DirectItemBinding
import app.binding.VariantContainerBinding

/**
 * showPresence decides whether direct rows get a presence badge; showCheckboxes decides whether
 * direct and group rows show their checkbox.
 */
class SearchResultsAdapter(
    private val showPresence: Boolean = true,
    private val showCheckboxes: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own list, filled only by setResults; every position RecyclerView passes in
     * indexes into it.
     */
    private val results = ArrayList<SearchResult>()
    /**
     * The defaults do nothing. The bound click lambdas read these properties at tap time, so
     * assigning a new callback also affects rows already on screen.
     */
    var onDirectClick: (SearchResult.Direct) -> Unit = {}
    var onChannelClick: (SearchResult.Channel) -> Unit = {}
    var onGroupClick: (SearchResult.Group) -> Unit = {}

    override fun getItemCount() = results.size

    /**
     * These must be the same constants that onCreateViewHolder switches on. SearchResult is
     * sealed, so this when needs no else branch.
     */
    override fun getItemViewType(position: Int) = when (results[position]) {
        is SearchResult.Direct -> DirectViewHolder.DIRECT_VIEW_TYPE
        is SearchResult.Channel -> ChannelViewHolder.CHANNEL_VIEW_TYPE
        is SearchResult.Group -> GroupViewHolder.GROUP_VIEW_TYPE
    }

    /**
     * The branch is picked by holder type. Each cast of the result holds only while
     * getItemViewType and onCreateViewHolder pair every result kind with its own holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val result = results[position]
        when (holder) {
            is DirectViewHolder -> {
                val direct = result as SearchResult.Direct
                holder.binding.apply {
                    // The row and its checkbox both call the same callback, so either tap has the
                    // same effect.
                    this.root.setOnClickListener { onDirectClick(direct) }
                    this.name.text = direct.formattedName
                    this.description.apply {
                        this.text = direct.title
                        // The title line is hidden when the title is blank and for addon bots,
                        // which show the txtAppBot label instead.
                        this.visibility =
                            if (!direct.title.isNullOrBlank() && !direct.isAddonBot) View.VISIBLE else View.GONE
                    }
                    this.avatar.apply {
                        this.setAvatar(AvatarArgument.ImageUrl(direct.avatar))
                        // Holders are reused, so with presence off the badge is cleared by passing
                        // null rather than keeping the badge from an earlier row.
                        this.setPresenceStatus(when {
                            showPresence -> AvatarPresenceStatus(
                                FileUtils.getPresenceIconRes(
                                    direct.userRole,
                                    direct.isPresent,
                                    direct.isInDnd,
                                    direct.isAlriliaBot,
                                    direct.isAddonBot,
                                )
                            )
                            else -> null
                        })
                    }
                    this.txtAppBot.visibility = if (direct.isAddonBot) View.VISIBLE else View.GONE
                    this.checkbox.apply {
                        // INVISIBLE rather than GONE keeps the checkbox space reserved, so rows
                        // line up whether or not the box shows. It is never shown for the Alrilia
                        // bot or the user's own conversation.
                        visibility = if (showCheckboxes && !direct.isAlriliaBot && !direct.isSelfChannel) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                        // Checked and enabled state are set on every bind because a recycled
                        // checkbox keeps the values of the row it showed last.
                        isChecked = direct.isChecked
                        setOnClickListener { onDirectClick(direct) }
                        isEnabled = direct.isEnabled
                    }
                }
            }
            is ChannelViewHolder -> {
                val channel = result as SearchResult.Channel
                holder.binding.apply {
                    this.root.setOnClickListener { onChannelClick(channel) }
                    this.avatar?.text = channel.formattedName
                    // The icon is chosen from isPublic alone, after the child view is cast to
                    // ImageView.
                    PresenceIcons.setTagOrLockIcon(this.child as ImageView, channel.isPublic)
                }
            }
            is GroupViewHolder -> {
                val group = result as SearchResult.Group
                holder.binding.apply {
                    this.root.setOnClickListener { onGroupClick(group) }
                    // The avatar below shows the member count minus one, so a group of four
                    // members shows 3.
                    this.descriptionView.text = group.formattedName
                    (this.textSection as AvatarStatusView).setAvatar(AvatarArgument.Text((group.members.count() - 1).toString()))
                    (this.iconView as CheckBox).apply {
                        // Group checkboxes depend only on showCheckboxes and isChecked; their
                        // enabled state is not set here.
                        visibility = if (showCheckboxes) View.VISIBLE else View.INVISIBLE
                        isChecked = group.isChecked
                        setOnClickListener { onGroupClick(group) }
                    }
                }
            }
        }
    }

    /**
     * Each branch looks up the required child views in a fixed order and updates missingId before
     * each lookup. The thrown exception therefore names the first view that was not found. The
     * root is cast to ConstraintLayout only after the earlier lookups succeed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ChannelViewHolder.CHANNEL_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_new_message_channel, parent, false)
                var missingId = R.id.image_view_channel_icon
                val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_view_channel_icon)
                if (icon != null) {
                    missingId = R.id.text_view_channel_name
                    val label = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_view_channel_name)
                    if (label != null) {
                        val root = view as ConstraintLayout
                        return ChannelViewHolder(VariantContainerBinding(root, icon, label, 0))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            GroupViewHolder.GROUP_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_result_group, parent, false)
                var missingId = R.id.checkbox
                val checkbox = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox)
                if (checkbox != null) {
                    missingId = R.id.image_view_members_count
                    val membersCount = ViewBindings.findChildViewById<AvatarStatusView>(view, R.id.image_view_members_count)
                    if (membersCount != null) {
                        val root = view as ConstraintLayout
                        missingId = R.id.text_view_group_name
                        val groupName = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_group_name)
                        if (groupName != null) {
                            // root is passed twice, once as the binding's root and once as one of
                            // its child slots.
                            return GroupViewHolder(ChannelBrowserItemBinding(root, checkbox, membersCount, root, groupName))
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            DirectViewHolder.DIRECT_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_result_direct, parent, false)
                var missingId = R.id.checkbox
                val checkbox = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox)
                if (checkbox != null) {
                    missingId = R.id.info_container
                    // info_container is only checked for presence and is not kept in the binding.
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.info_container) != null) {
                        missingId = R.id.ivAvatar
                        val avatar = ViewBindings.findChildViewById<AvatarStatusView>(view, R.id.ivAvatar)
                        if (avatar != null) {
                            val root = view as ConstraintLayout
                            missingId = R.id.text_view_description
                            val description = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_description)
                            if (description != null) {
                                missingId = R.id.text_view_display_name
                                val name = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_display_name)
                                if (name != null) {
                                    missingId = R.id.txtAppBot
                                    val txtAppBot = ViewBindings.findChildViewById<TextView>(view, R.id.txtAppBot)
                                    if (txtAppBot != null) {
                                        return DirectViewHolder(
                                            DirectItemBinding(root, checkbox, avatar, description, name, txtAppBot)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> error("Unsupported view type in SearchResultsAdapter")
        }
    }

    /**
     * Copies the elements into the adapter's own list and redraws every row, because no diff is
     * computed. Later changes to the caller's list are not seen until the next call.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setResults(list: List<SearchResult>) {
        this.results.clear()
        this.results.addAll(list)
        this.notifyDataSetChanged()
    }

    class DirectViewHolder(val binding: DirectItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            /**
             * The constants 0, 1 and 2 must stay distinct, or rows of one kind would be given
             * another kind's holder and the casts in onBindViewHolder would fail.
             */
            const val DIRECT_VIEW_TYPE = 0
        }
    }

    class ChannelViewHolder(val binding: VariantContainerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val CHANNEL_VIEW_TYPE = 1
        }
    }

    class GroupViewHolder(val binding: ChannelBrowserItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val GROUP_VIEW_TYPE = 2
        }
    }
}
