/*
 * Renders the home screen list as four kinds of rows: a top header with threads, drafts and saved
 * entries, section headers, regular channels and direct channels. getItemViewType maps each
 * HomeItem subtype to a type constant. onCreateViewHolder inflates the matching layout and builds
 * its binding by looking up each required child view. onBindViewHolder casts the item back and
 * styles the views. Each holder sets its click listeners once in init and reads the item field
 * that onBindViewHolder sets on every bind, so a click reports the item last bound there; all user
 * actions go to the HomeListener passed in.
 */
package app.home.landing

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import app.auth.setTextColorRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.insets.setDebouncedClickListener
import text.PresenceIcons
import app.ui.binding.ChannelItemBinding
import app.ui.binding.DmChannelItemBinding
import app.ui.binding.HomeHeaderBinding
import app.ui.binding.SectionHeaderBinding
import avatar.presence.AvatarPresenceStatus
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import app.ui.setFont

/**
 * Extends ListAdapter, so new lists come in through submitList and are compared with
 * HomeItemDiffCallback, and getItem reads from the list currently shown.
 */
class HomeAdapter(
    private val listener: HomeListener,
) :
    ListAdapter<HomeItem, HomeAdapter.HomeViewHolder>(HomeItemDiffCallback) {

    /**
     * getItemViewType returns these values and onCreateViewHolder switches on them; they must stay
     * distinct, because RecyclerView pools and reuses holders by this number.
     */
    companion object {
        const val TYPE_HEADER_ITEM = 1
        const val TYPE_SECTION_HEADER_ITEM = 2
        const val TYPE_REGULAR_CHANNEL_ITEM = 3
        const val TYPE_DIRECT_CHANNEL_ITEM = 4
    }

    /**
     * The when has no else branch and is used as an expression, so HomeItem must be sealed with
     * exactly these four subtypes; adding a subtype needs a new constant plus cases in
     * onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is UiHomeHeader -> TYPE_HEADER_ITEM
            is UiSectionHeader -> TYPE_SECTION_HEADER_ITEM
            is UiRegularChannel -> TYPE_REGULAR_CHANNEL_ITEM
            is UiDirectChannel -> TYPE_DIRECT_CHANNEL_ITEM
        }
    }

    /**
     * Dispatches on the holder's class, not the item's; each cast of the item below holds because
     * the holder was created for the view type that getItemViewType returned for this same
     * position.
     */
    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is HeaderViewHolder -> {
                item as UiHomeHeader
                holder.binding.apply {
                    // The badge is hidden at zero, but its text is still set, so a hidden view
                    // holds "0".
                    tvScheduledCount.isVisible = item.scheduledMessagesCount > 0
                    tvScheduledCount.text = item.scheduledMessagesCount.toString()
                    // The threads entry looks unread only when unreadCount is not zero: 3 gives
                    // roboto_bold and textColorPrimary, while 0 gives roboto_regular and
                    // textColorTertiary.
                    tvThreadsHeadline.setFont(if (item.unreadCount == 0) R.font.roboto_regular else R.font.roboto_bold
                    )
                    tvThreadsHeadline.setTextColorRes(if (item.unreadCount == 0) R.color.textColorTertiary else R.color.textColorPrimary
                    )
                    @ColorRes
                    val textColor: Int =
                        if (item.unreadCount == 0) R.color.textColorTertiary else R.color.textColorPrimary
                    // The compound drawable gets the same color as the text, so the icon dims and
                    // brightens along with the headline.
                    ColorStateList.valueOf(
                        ContextCompat.getColor(tvThreadsHeadline.context, textColor)
                    ).also {
                        TextViewCompat.setCompoundDrawableTintList(tvThreadsHeadline, it)
                    }
                    tvDraftsCount.isVisible = item.draftsCount > 0
                    tvDraftsCount.text = item.draftsCount.toString()
                }
            }

            is SectionViewHolder -> {
                item as UiSectionHeader
                // Stored on the holder so the click listeners set in its init act on the section
                // bound here.
                holder.item = item
                holder.binding.tvSectionHeadline.text = item.title
                // isExpanded true shows ic_expand_more, and false shows ic_expand_less.
                holder.binding.ivExpandCollapse.setImageDrawable(
                    if (item.isExpanded) {
                        ContextCompat.getDrawable(holder.binding.root.context, R.drawable.ic_expand_more)
                    } else {
                        ContextCompat.getDrawable(holder.binding.root.context, R.drawable.ic_expand_less)
                    }
                )
                // "UNREAD_DEFAULT" is bold and every other type uses roboto_medium; the add button
                // is hidden for "UNREAD_DEFAULT" and "APPS" and shown for all other types.
                holder.binding.tvSectionHeadline.setFont(when (item.type) {
                        "UNREAD_DEFAULT" -> R.font.roboto_bold
                        else -> R.font.roboto_medium
                    }
                )
                holder.binding.ivAdd.isVisible = when (item.type) {
                    "APPS", "UNREAD_DEFAULT" -> false
                    else -> true
                }
                // For the unreads section the item's title is replaced by a string resource, so
                // the text set above holds only for other types.
                when (item.type) {
                    "UNREAD_DEFAULT" -> {
                        holder.binding.tvSectionHeadline.text =
                            holder.itemView.context.getString(R.string.home_list_header_unreads)
                    }
                }
            }

            is RegularChannelViewHolder -> {
                item as UiRegularChannel
                holder.item = item
                // A muted channel never gets unread styling, even when hasUnread is true.
                val isUnreadUnmuted = item.hasUnread && !item.isMuted
                // Muted rows use 0.64 alpha on the badge, name and icon; the value is set on every
                // bind because a recycled view keeps its last alpha.
                val channelAlpha = if (item.isMuted) 0.64f else 1f
                holder.binding.tvBadgeCount.alpha = channelAlpha
                holder.binding.tvName.alpha = channelAlpha
                holder.binding.imageViewIcon.alpha = channelAlpha
                holder.binding.tvName.setFont(when (isUnreadUnmuted) {
                        true -> R.font.roboto_bold
                        else -> R.font.roboto_regular
                    }
                )

                holder.binding.tvName.setTextColorRes(when (isUnreadUnmuted) {
                        true -> R.color.textColorPrimary
                        false -> R.color.textColorTertiary
                    }
                )
                // Public channels show a tag icon, the light one unless the channel is unread and
                // unmuted; private channels always get the light lock icon, whatever their unread
                // state.
                holder.binding.imageViewIcon.setImageResource(
                    when (item.isPublic) {
                        true -> {
                            when (isUnreadUnmuted) {
                                true -> R.drawable.ic_tag
                                false -> R.drawable.ic_tag_light
                            }
                        }

                        false -> {
                            R.drawable.ic_lock_light
                        }
                    }
                )
                // This badge counts mentions only, so an unread channel with no mentions shows no
                // badge.
                holder.binding.tvBadgeCount.isVisible = item.mentionsCount > 0
                holder.binding.tvBadgeCount.text = item.mentionsCount.toString()
                holder.binding.tvName.text = item.name
            }

            is DirectChannelViewHolder -> {
                item as UiDirectChannel
                holder.item = item
                holder.binding.tvName.text = item.displayName
                // Uses the same unread rule as regular channels: unreadCount above zero and not
                // muted.
                holder.binding.tvName.setFont(if (item.unreadCount > 0 && !item.isMuted)
                        R.font.roboto_bold else R.font.roboto_regular
                )
                holder.binding.tvName.setTextColorRes(if (item.unreadCount > 0 && !item.isMuted) {
                        R.color.textColorPrimary
                    } else {
                        R.color.textColorTertiary
                    }
                )
                // Unlike regular channels, this badge shows unreadCount, and it still shows when
                // the channel is muted, only dimmed by the alpha set below.
                holder.binding.tvBadgeCount.isVisible = item.unreadCount > 0
                holder.binding.tvBadgeCount.text = item.unreadCount.toString()
                // Above two members the avatar becomes text holding memberCount minus one, so 5
                // shows "4", and presence is cleared; two or fewer shows item.avatar with presence
                // built from role, presence, DND and bot flags.
                if (item.memberCount > 2) {
                    holder.binding.avatarView.setAvatar(
                        AvatarArgument.Text(
                            (item.memberCount - 1).toString()
                        )
                    )
                    // Presence is cleared explicitly so a recycled holder does not keep the status
                    // from a row with two or fewer members.
                    holder.binding.avatarView.setPresenceStatus(null)
                } else {
                    holder.binding.avatarView.setAvatar(
                        AvatarArgument.ImageUrl(
                            item.avatar
                        )
                    )
                    holder.binding.avatarView.setPresenceStatus(
                        AvatarPresenceStatus(
                            PresenceIcons.getPresenceStatus(
                                item.userRole,
                                item.isPresent, item.isInDnd, item.isAlriliaBot, item.isAddonBot
                            )
                        )
                    )
                }
                // Muted direct rows dim only the badge and name; the avatar keeps full alpha.
                val channelAlpha = if (item.isMuted) 0.64f else 1f
                holder.binding.tvBadgeCount.alpha = channelAlpha
                holder.binding.tvName.alpha = channelAlpha
            }
        }
    }

    /**
     * Each branch inflates without attaching to parent, which RecyclerView does itself, then
     * checks the required children in order; the first null ends the chain, and the exception
     * names the id in missingId.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER_ITEM -> {
                val view = inflater.inflate(R.layout.home_header_item, parent, false)
                // Tracks the id of the view being looked up so a missing one can be reported
                var missingId = R.id.tvDraftsCount
                val tvDraftsCount = ViewBindings.findChildViewById<TextView>(view, R.id.tvDraftsCount)
                if (tvDraftsCount != null) {
                    missingId = R.id.tvDraftsHeadline
                    val tvDraftsHeadline = ViewBindings.findChildViewById<TextView>(view, R.id.tvDraftsHeadline)
                    if (tvDraftsHeadline != null) {
                        missingId = R.id.tvSavedItems
                        val tvSavedItems = ViewBindings.findChildViewById<TextView>(view, R.id.tvSavedItems)
                        if (tvSavedItems != null) {
                            missingId = R.id.tvScheduledCount
                            val tvScheduledCount =
                                ViewBindings.findChildViewById<TextView>(view, R.id.tvScheduledCount)
                            if (tvScheduledCount != null) {
                                missingId = R.id.tvThreadsHeadline
                                val tvThreadsHeadline =
                                    ViewBindings.findChildViewById<TextView>(view, R.id.tvThreadsHeadline)
                                if (tvThreadsHeadline != null) {
                                    // The root is cast to LinearLayout, so a layout with a
                                    // different root type fails here with ClassCastException.
                                    return HeaderViewHolder(
                                        this,
                                        HomeHeaderBinding(
                                            view as LinearLayout,
                                            tvDraftsCount,
                                            tvDraftsHeadline,
                                            tvSavedItems,
                                            tvScheduledCount,
                                            tvThreadsHeadline
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup above returned null; missingId then holds the id of
                // that lookup.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            TYPE_SECTION_HEADER_ITEM -> {
                val view = inflater.inflate(R.layout.home_section_header_item, parent, false)
                var missingId = R.id.divider
                // divider is only checked for presence; it is not passed into
                // SectionHeaderBinding.
                if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
                    missingId = R.id.ivAdd
                    val ivAdd = ViewBindings.findChildViewById<ImageView>(view, R.id.ivAdd)
                    if (ivAdd != null) {
                        missingId = R.id.ivExpandCollapse
                        val ivExpandCollapse = ViewBindings.findChildViewById<ImageView>(view, R.id.ivExpandCollapse)
                        if (ivExpandCollapse != null) {
                            missingId = R.id.tvSectionHeadline
                            val tvSectionHeadline =
                                ViewBindings.findChildViewById<TextView>(view, R.id.tvSectionHeadline)
                            if (tvSectionHeadline != null) {
                                return SectionViewHolder(
                                    this,
                                    SectionHeaderBinding(
                                        view as ConstraintLayout,
                                        ivAdd,
                                        ivExpandCollapse,
                                        tvSectionHeadline
                                    )
                                )
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            TYPE_REGULAR_CHANNEL_ITEM -> {
                val view = inflater.inflate(R.layout.item_channel, parent, false)
                var missingId = R.id.imageViewIcon
                val imageViewIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewIcon)
                if (imageViewIcon != null) {
                    missingId = R.id.tvBadgeCount
                    val tvBadgeCount = ViewBindings.findChildViewById<TextView>(view, R.id.tvBadgeCount)
                    if (tvBadgeCount != null) {
                        missingId = R.id.tvName
                        val tvName = ViewBindings.findChildViewById<TextView>(view, R.id.tvName)
                        if (tvName != null) {
                            return RegularChannelViewHolder(
                                this,
                                ChannelItemBinding(view as ConstraintLayout, imageViewIcon, tvBadgeCount, tvName)
                            )
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            TYPE_DIRECT_CHANNEL_ITEM -> {
                val view = inflater.inflate(R.layout.item_dm_channel, parent, false)
                var missingId = R.id.avatarView
                // The avatarView in item_dm_channel must be an AvatarStatusView, because setAvatar
                // and setPresenceStatus are called on it when binding.
                val avatarView = ViewBindings.findChildViewById<AvatarStatusView>(view, R.id.avatarView)
                if (avatarView != null) {
                    missingId = R.id.tvBadgeCount
                    val tvBadgeCount = ViewBindings.findChildViewById<TextView>(view, R.id.tvBadgeCount)
                    if (tvBadgeCount != null) {
                        missingId = R.id.tvName
                        val tvName = ViewBindings.findChildViewById<TextView>(view, R.id.tvName)
                        if (tvName != null) {
                            return DirectChannelViewHolder(
                                this,
                                DmChannelItemBinding(view as ConstraintLayout, avatarView, tvBadgeCount, tvName)
                            )
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> throw IllegalArgumentException("Unsupported view type!")
        }
    }

    /**
     * A common base so the adapter can be typed over one holder class; it holds no state.
     */
    open class HomeViewHolder(itemView: ViewGroup) : RecyclerView.ViewHolder(itemView)

    class HeaderViewHolder(
        private val owner: HomeAdapter,
        val binding: HomeHeaderBinding
    ) : HomeViewHolder(binding.root) {
        /**
         * Listeners are set once at creation, not in onBindViewHolder, so rebinding never adds
         * them again; header clicks pass no item because the header has no per-row data.
         */
        init {
            binding.tvThreadsHeadline.setDebouncedClickListener {
                owner.listener.onThreadsClick()
            }
            binding.tvDraftsHeadline.setDebouncedClickListener {
                owner.listener.onDraftsClick()
            }
            binding.tvSavedItems.setDebouncedClickListener {
                owner.listener.onSavedItemsClick()
            }
        }
    }

    class SectionViewHolder(
        private val owner: HomeAdapter,
        val binding: SectionHeaderBinding
    ) : HomeViewHolder(binding.root) {
        /**
         * Stays null until the first bind; until then the let blocks in the listeners do nothing.
         */
        var item: UiSectionHeader? = null

        companion object {
            const val viewType = 0
        }

        init {
            // The add button passes no section id, unlike the other two listeners.
            binding.ivAdd.setOnClickListener { owner.listener.onSectionAddClick() }
            // Sends the target state, not the current one.
            binding.ivExpandCollapse.setOnClickListener {
                item?.let { owner.listener.onSectionExpandChanged(it.id, !it.isExpanded) }
            }
            // A tap elsewhere on the row reports the section id; taps on ivExpandCollapse go to
            // that view's own listener.
            binding.root.setOnClickListener { item?.let { owner.listener.onSectionClick(it.id) } }
        }
    }

    class RegularChannelViewHolder(
        private val owner: HomeAdapter,
        val binding: ChannelItemBinding
    ) : HomeViewHolder(binding.root) {
        var item: UiRegularChannel? = null

        companion object {
            const val viewType = 0
        }

        init {
            binding.root.setOnClickListener { item?.let { owner.listener.onRegularChannelClick(it) } }
            // Returns true in every case, so the long press is consumed even while item is still
            // null.
            binding.root.setOnLongClickListener {
                // Passes false for the parameter named isRegularSection, while
                // DirectChannelViewHolder passes true.
                item?.let { owner.listener.onItemLongClick(it, false) }
                true
            }
        }
    }

    class DirectChannelViewHolder(
        private val owner: HomeAdapter,
        val binding: DmChannelItemBinding
    ) : HomeViewHolder(binding.root) {
        var item: UiDirectChannel? = null

        init {
            binding.root.setOnClickListener { item?.let { owner.listener.onDirectChannelClick(it) } }
            binding.root.setOnLongClickListener {
                item?.let { owner.listener.onItemLongClick(it, true) }
                true
            }
        }
    }
}
