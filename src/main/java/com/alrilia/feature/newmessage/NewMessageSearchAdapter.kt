/*
 * Renders search results for starting a new message as three row kinds in a RecyclerView: direct
 * users, channels and groups. A caller fills the list through submitItems, either with
 * SearchResult values or with Destination values that toSearchRow converts first, and every submit
 * rebinds the whole list. getItemViewType maps each result subtype to a number, onCreateViewHolder
 * inflates and binds the layout for that number, and onBindViewHolder fills the holder and wires a
 * tap to one of three replaceable click callbacks. Presence icons are drawn only when the adapter
 * is built with isDirect set.
 */
package com.alrilia.feature.newmessage

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import app.ui.binding.ImageTextBinding
import app.ui.binding.ItemNewMessageDirectBinding
import com.alrilia.databinding.ItemNewMessageGroupBinding
import text.PresenceIcons
import app.avatar.setGroupIcon
import app.entity.MemberRole
import app.entities.WorkspaceMemberRole
import avatar.presence.AvatarPresenceStatus

/**
 * isDirect only decides whether direct rows get a presence status; rows of every kind are shown
 * either way.
 */
class NewMessageSearchAdapter(
        private val isDirect: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each submit clears and refills this list, so later changes to the caller's own list do not
     * alter the rows.
     */
    private val items = ArrayList<SearchResult>()

    /**
     * The numbers 0, 1 and 2 must match the branches of onCreateViewHolder, and onBindViewHolder
     * relies on the same pairing when it casts each item; the when is exhaustive over
     * SearchResult, so a new subtype stops compiling here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is SearchResult.Direct -> 0
            is SearchResult.Channel -> 1
            is SearchResult.Group -> 2
        }
    }

    override fun getItemCount(): Int = items.size

    // View bindings are built by hand, reporting the first missing child view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder { return when (viewType) {
        0 -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_new_message_direct, parent, false)
            // missingId always holds the ID about to be searched, so a null lookup leaves it
            // pointing at the absent view; for example, if only txtAppBot is absent, the first two
            // checks pass and the message carries txtAppBot's resource name.
            var missingId = R.id.ivAvatar
            val ivAvatar = ViewBindings.findChildViewById<AvatarStatusView>(view, R.id.ivAvatar)
            if (ivAvatar != null) {
                // The root is cast to LinearLayout, so a layout with another root type throws
                // ClassCastException here rather than the missing-view error.
                val layout = view as LinearLayout
                missingId = R.id.text_view_display_name
                val textViewDisplayName = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_display_name)
                if (textViewDisplayName != null) {
                    missingId = R.id.txtAppBot
                    val txtAppBot = ViewBindings.findChildViewById<TextView>(view, R.id.txtAppBot)
                    if (txtAppBot != null) {
                        return DirectViewHolder(ItemNewMessageDirectBinding(layout, ivAvatar, textViewDisplayName, txtAppBot))
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        1 -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_new_message_channel, parent, false)
            var missingId = R.id.image_view_channel_icon
            val imageViewChannelIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_view_channel_icon)
            if (imageViewChannelIcon != null) {
                missingId = R.id.text_view_channel_name
                val textViewChannelName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_view_channel_name)
                if (textViewChannelName != null) {
                    // As in the direct branch, a root that is not a ConstraintLayout throws
                    // ClassCastException.
                    val layout = view as ConstraintLayout
                    return ChannelViewHolder(ImageTextBinding(layout, imageViewChannelIcon, textViewChannelName))
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        2 -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_new_message_group, parent, false)
            var missingId = R.id.image_view_members_count
            val imageViewMembersCount = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view_members_count)
            if (imageViewMembersCount != null) {
                val layout = view as ConstraintLayout
                val textViewGroupName = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_group_name)
                if (textViewGroupName != null) {
                    return GroupViewHolder(ItemNewMessageGroupBinding(layout, imageViewMembersCount, textViewGroupName))
                }
                // Here missingId is set after the failed lookup rather than before, which yields
                // the same message as the other branches.
                missingId = R.id.text_view_group_name
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        else -> throw IllegalStateException("Unsupported view type in SearchResultsAdapter")
    }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is DirectViewHolder -> {
                // The cast holds only while getItemViewType and onCreateViewHolder keep the same
                // number for each subtype; a mismatch throws ClassCastException.
                item as SearchResult.Direct
                // The listener reads onDirectClick at tap time, so a callback assigned after
                // binding still applies to rows already on screen.
                holder.binding.root.setOnClickListener { onDirectClick(item) }
                holder.binding.textViewDisplayName.text = item.getDisplayName()
                holder.binding.ivAvatar.setAvatar(AvatarArgument.ImageUrl(item.avatar))
                val isAppBot = item.isAddonBot
                // With isDirect false the avatar is given null instead of a status.
                val status = if (isDirect) {
                    AvatarPresenceStatus(
                            presenceStatusIcon(item.presence, item.isActive, item.isDoNotDisturb, item.isDeactivated, isAppBot)
                    )
                } else null
                holder.binding.ivAvatar.setPresenceStatus(status)
                // Visibility is set in both directions because holders are reused; setting it only
                // for bots would leave the label showing on recycled rows of ordinary users.
                holder.binding.txtAppBot.visibility = if (isAppBot) View.VISIBLE else View.GONE
            }
            is ChannelViewHolder -> {
                item as SearchResult.Channel
                holder.binding.root.setOnClickListener { onChannelClick(item) }
                holder.binding.textViewChannelName.text = item.getDisplayName()
                holder.binding.imageViewChannelIcon.setTagOrLockIcon(item.isPublic)
            }
            is GroupViewHolder -> {
                item as SearchResult.Group
                holder.binding.root.setOnClickListener { onGroupClick(item) }
                holder.binding.textViewGroupName.text = item.getDisplayName()
                holder.binding.imageViewMembersCount.setGroupIcon(item.members.size)
            }
        }
    }

    /**
     * Replaces everything and redraws every row with notifyDataSetChanged, hence the lint
     * suppression; no diffing or item animation takes place.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(items: List<SearchResult>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Each click callback defaults to a no-op, so taps are ignored until a caller assigns one.
     */
    var onDirectClick: (SearchResult.Direct) -> Unit = {}

    var onChannelClick: (SearchResult.Channel) -> Unit = {}

    var onGroupClick: (SearchResult.Group) -> Unit = {}

    /**
     * Each holder keeps its binding so that onBindViewHolder can reach the child views without
     * looking them up again.
     */
    inner class DirectViewHolder(val binding: ItemNewMessageDirectBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ChannelViewHolder(val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root)

    inner class GroupViewHolder(val binding: ItemNewMessageGroupBinding) : RecyclerView.ViewHolder(binding.root)

    /** Shows destinations as search rows; none is checked and each is enabled. */
    @JvmName("submitDestinations")
    fun submitItems(destinations: List<Destination>) = submitItems(destinations.map { it.toSearchRow() })

    /** Same as [submitItems] for destination lists. */
    fun submitList(destinations: List<Destination>) = submitItems(destinations)
}

/**
 * Fills the fields a destination lacks with fixed values: zero access time, empty title, no
 * channel ID and unchecked, plus enabled and not deactivated for direct rows. The role is
 * converted by enum name, so WorkspaceMemberRole.valueOf throws IllegalArgumentException when
 * userRole's name has no entry there. Because isDeactivated is false, the presence of these rows
 * depends only on isPresent.
 */
private fun Destination.toSearchRow(): SearchResult = when (this) {
    is Destination.Direct -> SearchResult.Direct(
        userId = userId,
        displayName = displayName,
        lastAccessTimestampMilli = 0L,
        title = "",
        email = email,
        avatar = avatar,
        isPresent = isPresent,
        isInDnd = isInDnd,
        isAlriliaBot = isAlriliaBot,
        isAddonBot = isAddonBot,
        userRole = WorkspaceMemberRole.valueOf(userRole.name),
        isSelfChannel = isSelfChannel,
        isDeactivated = false,
        channelId = null,
        isChecked = false,
        isEnabled = true,
    )
    is Destination.Channel -> SearchResult.Channel(
        channelId = channelId,
        channelName = channelName,
        lastAccessTimestampMilli = 0L,
        isPublic = isPublic,
        isArchived = isArchived,
        isMember = true,
        isMain = false,
        isChecked = false,
    )
    is Destination.Group -> SearchResult.Group(
        groupId = groupId,
        groupName = groupName,
        lastAccessTimestampMilli = 0L,
        members = members,
        isChecked = false,
    )
}

/** A tag for public channels, a lock for private ones. */
private fun ImageView.setTagOrLockIcon(isPublic: Boolean) = PresenceIcons.setTagOrLockIcon(this, isPublic)

/**
 * Channel rows reuse the generic ImageTextBinding; these aliases let onBindViewHolder call its
 * label and image by channel names.
 */
private val ImageTextBinding.textViewChannelName get() = label

private val ImageTextBinding.imageViewChannelIcon get() = image

/**
 * Converts the role by enum name into MemberRole, throwing IllegalArgumentException if that enum
 * has no entry with the same name.
 */
private val SearchResult.Direct.presence: MemberRole get() = MemberRole.valueOf(userRole.name)

private val SearchResult.Direct.isActive: Boolean get() = isPresent

private val SearchResult.Direct.isDoNotDisturb: Boolean get() = isInDnd

/** The presence icon of a user row; a deactivated user shows as offline. */
private fun presenceStatusIcon(
    role: MemberRole,
    isActive: Boolean,
    isDoNotDisturb: Boolean,
    isDeactivated: Boolean,
    isAppBot: Boolean,
): Int = PresenceIcons.getPresenceStatus(role, isActive && !isDeactivated, isDoNotDisturb, false, isAppBot)
