package app.list

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.setGone as gone
import app.auth.loadEmoji
import app.auth.setTextColorRes
import app.auth.show
import app.avatar.AvatarPresenceStatus
import app.binding.HomeHeaderItemBinding
import app.binding.HomeSectionHeaderItemBinding
import app.binding.ItemChannelBinding
import app.binding.ItemDmChannelBinding
import app.callback.CustomEmojiUi
import app.click.ClickAction
import app.util.getPresenceIconRes
import app.util.setTagOrLockIcon
import app.ui.setFont
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import com.alrilia.feature.home.landing.HomeFragment

class HomeListAdapter(fragmentListener: HomeFragment.ListActionsImpl) :
    ListAdapter<UiItem, HomeListAdapter.BaseViewHolder>(ItemDiffCallback) {

    private val listener: ListActions = fragmentListener

    /**
     * This mapping must stay in step with onCreateViewHolder. A type returned here that has no
     * case there throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is UiHomeHeader -> TYPE_HEADER
            is UiSectionHeader -> TYPE_SECTION_HEADER
            is UiRegularChannel -> TYPE_REGULAR_CHANNEL
            is UiDirectChannel -> TYPE_DIRECT_MESSAGE_CHANNEL
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is HeaderViewHolder -> {
                // This cast relies on getItemViewType and onCreateViewHolder pairing each item
                // class with its holder type.
                val uiHeader = item as UiHomeHeader
                with(holder.binding) {
                    // Any nonzero count counts as unread. The header ignores muting.
                    val isUnread = uiHeader.unreadCount != 0
                    val typeface =
                        if (isUnread) R.font.roboto_bold else R.font.roboto_regular
                    tvThreadsHeadline.setFont(typeface)
                    val colorRes =
                        if (isUnread) R.color.textColorPrimary else R.color.textColorTertiary

                    tvThreadsHeadline.setTextColorRes(colorRes)
                    // Tint the compound drawables in the same color as the text
                    TextViewCompat.setCompoundDrawableTintList(
                        tvThreadsHeadline,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(tvThreadsHeadline.context, colorRes)
                        )
                    )
                    // The count text is set even when hidden, so it is already correct once the
                    // count becomes positive.
                    tvDraftsCount.isVisible = uiHeader.draftsCount > 0
                    tvDraftsCount.text = uiHeader.draftsCount.toString()

                    tvScheduledCount.isVisible = uiHeader.scheduledMessagesCount > 0
                    tvScheduledCount.text = uiHeader.scheduledMessagesCount.toString()
                }
            }

            is SectionHeaderViewHolder -> {
                val uiSectionHeader = item as UiSectionHeader
                // Click listeners are set once in init and read this field. It must be set on
                // every bind so a recycled holder reports the row it now shows.
                holder.item = uiSectionHeader
                with(holder.binding) {
                    // Each branch sets the visibility of both emoji views. A recycled holder must
                    // not keep the previous row's emoji.
                    when (val emoji = uiSectionHeader.emoji) {
                        is Emoji -> {
                            ivEmojiValue.gone()
                            tvEmojiValue.show()
                            tvEmojiValue.text = emoji.unicode
                        }

                        is CustomEmojiUi -> {
                            tvEmojiValue.gone()
                            ivEmojiValue.show()
                            ivEmojiValue.loadEmoji(emoji.imageUrl)
                        }

                        null -> {
                            tvEmojiValue.gone()
                            ivEmojiValue.gone()
                        }
                    }

                    tvSectionHeadline.text = uiSectionHeader.title

                    val context = root.context
                    val icon =
                        if (uiSectionHeader.isExpanded) {
                            ContextCompat.getDrawable(context, R.drawable.ic_expand_more)
                        } else {
                            ContextCompat.getDrawable(context, R.drawable.ic_expand_less)
                        }
                    ivExpandCollapse.setImageDrawable(icon)

                    val typeface =
                        if (uiSectionHeader.sectionId != UNREADS_SECTION_ID) R.font.roboto_medium else R.font.roboto_bold
                    tvSectionHeadline.setFont(typeface)

                    // This runs after the title is set above, so the unreads section always shows
                    // the localized string, whatever title it carries.
                    if (uiSectionHeader.sectionId == UNREADS_SECTION_ID) {
                        tvSectionHeadline.text =
                            holder.itemView.context.getString(R.string.home_list_header_unreads)
                    }
                    // INVISIBLE keeps the arrow's space in the layout, unlike GONE. The unreads
                    // section cannot be collapsed from the arrow.
                    ivExpandCollapse.visibility =
                        if (uiSectionHeader.sectionId == UNREADS_SECTION_ID) {
                            View.INVISIBLE
                        } else {
                            View.VISIBLE
                        }

                    // The apps and unreads sections offer no add button. Every other section id
                    // shows it.
                    ivAdd.isVisible = when (uiSectionHeader.sectionId) {
                        APPS_SECTION_ID, UNREADS_SECTION_ID -> false
                        else -> true
                    }
                }
            }

            is RegularChannelViewHolder -> {
                val regularChannel = item as UiRegularChannel
                holder.item = regularChannel

                // A muted channel never reads as unread, even with new messages. It is drawn at
                // 0.64 alpha but still shows its mention badge.
                val hasUnread = regularChannel.hasUnread && !regularChannel.isMuted
                val alphaValue = if (regularChannel.isMuted) 0.64F else 1F
                with(holder.binding) {
                    tvBadgeCount.alpha = alphaValue
                    tvName.alpha = alphaValue
                    imageViewIcon.alpha = alphaValue

                    val subtitleTypeface =
                        if (hasUnread) R.font.roboto_bold else R.font.roboto_regular
                    tvName.setFont(subtitleTypeface)
                    val subtitleColor =
                        if (hasUnread) R.color.textColorPrimary else R.color.textColorTertiary
                    tvName.setTextColorRes(subtitleColor)

                    imageViewIcon.setTagOrLockIcon(
                        isPublic = regularChannel.isPublic,
                        hasUnread = hasUnread,
                    )
                    tvBadgeCount.isVisible = regularChannel.mentionsCount > 0
                    tvBadgeCount.text = regularChannel.mentionsCount.toString()

                    tvName.text = regularChannel.name
                }
            }

            is DirectChannelViewHolder -> {
                val directChannel = item as UiDirectChannel
                holder.item = directChannel

                with(holder.binding) {
                    tvName.text = directChannel.displayName

                    val isUnread =
                        directChannel.unreadCount > 0 && !directChannel.isMuted
                    val typeface = if (isUnread) R.font.roboto_bold else R.font.roboto_regular
                    tvName.setFont(typeface)
                    val textColor =
                        if (isUnread) R.color.textColorPrimary else R.color.textColorTertiary
                    tvName.setTextColorRes(textColor)

                    val uiEmoji = directChannel.emoji
                    // The container is hidden when there is no emoji, so the inner views keep
                    // their previous state until the next non-null bind.
                    if (uiEmoji != null) {
                        clEmojiContainer.show()
                        when (uiEmoji) {
                            is Emoji -> {
                                ivEmojiValue.gone()
                                tvEmojiValue.show()
                                tvEmojiValue.text = uiEmoji.unicode
                            }

                            is CustomEmojiUi -> {
                                tvEmojiValue.gone()
                                ivEmojiValue.show()
                                ivEmojiValue.loadEmoji(uiEmoji.imageUrl)
                            }
                        }
                    } else {
                        clEmojiContainer.gone()
                    }

                    // The app label appears only in a one-to-one conversation with an addon bot.
                    tvAppLabel.isVisible =
                        directChannel.isAddonBot && directChannel.memberCount == 2
                    // Unlike the header, the DM badge counts unread messages even when muted. Only
                    // the alpha below marks the mute.
                    tvBadgeCount.isVisible = directChannel.unreadCount > 0
                    tvBadgeCount.text = directChannel.unreadCount.toString()

                    avatarView.apply {
                        if (directChannel.memberCount > 2) {
                            // A group DM (more than two members) shows a count instead of a photo,
                            // e.g. memberCount 4 shows "3". A group has no single presence, so the
                            // status is cleared.
                            setAvatar(AvatarArgument.Text((directChannel.memberCount - 1).toString()))
                            setPresenceStatus(null)
                        } else {
                            setAvatar(AvatarArgument.ImageUrl(directChannel.avatar))
                            val statusIcon = getPresenceIconRes(
                                userRole = directChannel.userRole,
                                isPresent = directChannel.isPresent,
                                isInDnd = directChannel.isInDnd,
                                isAlriliaBot = directChannel.isAlriliaBot,
                                isAddonBot = directChannel.isAddonBot,
                            )
                            setPresenceStatus(AvatarPresenceStatus(statusIcon))
                        }
                    }

                    // Alpha is set on every bind so a recycled row returns to full opacity when
                    // unmuted.
                    val alphaValue = if (directChannel.isMuted) 0.64F else 1F
                    tvBadgeCount.alpha = alphaValue
                    tvName.alpha = alphaValue
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> {
                val binding = HomeHeaderItemBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }

            TYPE_SECTION_HEADER -> {
                val binding = HomeSectionHeaderItemBinding.inflate(inflater, parent, false)
                SectionHeaderViewHolder(binding)
            }

            TYPE_REGULAR_CHANNEL -> {
                val binding = ItemChannelBinding.inflate(inflater, parent, false)
                RegularChannelViewHolder(binding)
            }

            TYPE_DIRECT_MESSAGE_CHANNEL -> {
                val binding = ItemDmChannelBinding.inflate(inflater, parent, false)
                DirectChannelViewHolder(binding)
            }

            else -> throw IllegalArgumentException("Unsupported view type!")
        }
    }

    /**
     * The root view must be a ViewGroup, so every layout bound here needs a ViewGroup root.
     */
    open class BaseViewHolder(view: ViewGroup) : RecyclerView.ViewHolder(view)

    inner class HeaderViewHolder(val binding: HomeHeaderItemBinding) :
        BaseViewHolder(binding.root) {
        init {
            binding.tvThreadsHeadline.setOnClickListener(
                ClickAction.Listener {
                    listener.onThreadsClicked()
                }
            )
            binding.tvDraftsHeadline.setOnClickListener(
                ClickAction.Listener {
                    listener.onDraftsClicked()
                }
            )
            binding.tvSavedItems.setOnClickListener(
                ClickAction.Listener {
                    listener.onSavedItemsClicked()
                }
            )
        }
    }

    inner class SectionHeaderViewHolder(val binding: HomeSectionHeaderItemBinding) :
        BaseViewHolder(binding.root) {
        var item: UiSectionHeader? = null

        init {
            binding.ivAdd.setOnClickListener {
                // A click before the first bind has no item and is ignored.
                item?.let { listener.onAddSectionClicked(it) }
            }
            binding.ivExpandCollapse.setOnClickListener {
                listener.onSectionClicked(item ?: return@setOnClickListener)
            }
            binding.root.setOnClickListener {
                listener.onSectionClicked(item ?: return@setOnClickListener)
            }
        }
    }

    inner class RegularChannelViewHolder(val binding: ItemChannelBinding) :
        BaseViewHolder(binding.root) {
        var item: UiRegularChannel? = null

        init {
            binding.root.setOnClickListener {
                listener.onRegularChannelClicked(
                    item ?: return@setOnClickListener
                )
            }
            // Returning true consumes the long press, so the click listener does not also fire.
            binding.root.setOnLongClickListener {
                item?.let { listener.onRegularChannelLongClicked(it) }
                true
            }
        }
    }

    inner class DirectChannelViewHolder(val binding: ItemDmChannelBinding) :
        BaseViewHolder(binding.root) {
        var item: UiDirectChannel? = null

        init {
            binding.root.setOnClickListener {
                listener.onDirectChannelClicked(
                    item ?: return@setOnClickListener
                )
            }
            binding.root.setOnLongClickListener {
                item?.let { listener.onDirectChannelLongClicked(it) }
                true
            }
        }
    }

    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_SECTION_HEADER = 2
        private const val TYPE_REGULAR_CHANNEL = 3
        private const val TYPE_DIRECT_MESSAGE_CHANNEL = 4

        /**
         * These are compared with UiSectionHeader.sectionId to special-case the built-in sections.
         */
        private const val UNREADS_SECTION_ID = "UNREAD_DEFAULT"
        private const val APPS_SECTION_ID = "APPS"
    }

}
