/*
 * Shows recent search items in a RecyclerView, picking one of three row layouts per item and
 * reporting taps to onRecentClick as RecentsItemClick values. getItemViewType, onCreateViewHolder
 * and onBindViewHolder must agree: each item type maps to a view-type constant, that constant
 * picks the holder, and binding casts back to that holder. Direct and group channels share one
 * holder and layout, so its bind resets every view the other branch changes. List updates go
 * through ListAdapter, diffed by the nested callback.
 */
package com.alrilia.feature.home.search.recents_and_messages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.setGone
import avatar.presence.AvatarPresenceStatus
import app.binding.RecentChannelBinding
import app.insets.setDebouncedClickListener
import app.util.FileUtils
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.databinding.ItemSearchRecentMostRecentQueryBinding
import com.alrilia.databinding.ItemSearchRecentRegularChannelBinding

/**
 * Adapter for displaying recent search items in a RecyclerView.
 */
class RecentsAdapter(private val onRecentClick: (RecentsItemClick) -> Unit) :
  ListAdapter<RecentItem, RecyclerView.ViewHolder>(RecentItemDiffCallback.ITEM_CALLBACK) {

    /**
     * Determines the view type for each item in the adapter.
     */
    override fun getItemViewType(position: Int): Int {
        val currentItem = getItem(position)
        // The when is exhaustive over the sealed class, so a new RecentItem subclass fails to
        // compile here until it gets a view type.
        return when (currentItem) {
            is RecentItem.RegularChannel -> VIEW_TYPE_REGULAR_CHANNEL
            is RecentItem.DirectChannel, is RecentItem.GroupChannel -> VIEW_TYPE_DIRECT_CHANNEL
            is RecentItem.MostRecentQuery -> VIEW_TYPE_MOST_RECENT_QUERY
        }
    }

    /**
     * Binds data to each view holder based on the view type.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = getItem(position)
        // Each cast relies on getItemViewType having picked the matching holder; a mismatch would
        // throw ClassCastException.
        when (currentItem) {
            is RecentItem.RegularChannel -> (viewHolder as RegularChannelViewHolder).bind(currentItem)
            is RecentItem.DirectChannel, is RecentItem.GroupChannel -> {
                (viewHolder as DirectOrGroupViewHolder).bind(currentItem)
            }

            is RecentItem.MostRecentQuery -> (viewHolder as MostRecentQueryViewHolder).bind(currentItem)
        }
    }

    /**
     * Creates view holder instances based on the view type.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than the three constants throws IllegalStateException;
        // getItemViewType returns only those three.
        return when (viewType) {
            VIEW_TYPE_REGULAR_CHANNEL -> {
                // Passing false leaves attaching the row to RecyclerView, which adds child views
                // itself.
                RegularChannelViewHolder(
                    ItemSearchRecentRegularChannelBinding.inflate(layoutInflater, parent, false),
                    onRecentClick,
                )
            }

            VIEW_TYPE_DIRECT_CHANNEL -> {
                DirectOrGroupViewHolder(
                    RecentChannelBinding.inflate(layoutInflater, parent),
                    onRecentClick,
                )
            }

            VIEW_TYPE_MOST_RECENT_QUERY -> {
                MostRecentQueryViewHolder(
                    ItemSearchRecentMostRecentQueryBinding.inflate(layoutInflater, parent, false),
                    onRecentClick,
                )
            }

            else -> error("View type not yet implemented")
        }
    }

    class RegularChannelViewHolder(
        private val binding: ItemSearchRecentRegularChannelBinding,
        private val onRecentClick: (RecentsItemClick) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Archived channels draw icon and name at 0.6 alpha, others at 1, which also restores a
         * recycled row that last showed an archived channel.
         */
        fun bind(searchRecent: RecentItem.RegularChannel) {
            with(binding) {
                // Set channel icon, it can be archived or public
                FileUtils.getArchiveIconsByPublicType(ivAvatar, searchRecent.isArchived, searchRecent.isPublic)
                // Adjust alpha (transparency) based on whether the channel is archived
                ivAvatar.alpha = if (searchRecent.isArchived) 0.6f else 1f
                // Set channel name
                tvName.text = searchRecent.channelName
                // Adjust alpha based on whether the channel is archived
                tvName.alpha = if (searchRecent.isArchived) 0.6f else 1f
                // Notify the click listener when the item is clicked
                root.setDebouncedClickListener {
                        // The listener is replaced on each bind, so a recycled row reports the
                        // item it currently shows, not an earlier one.
                        onRecentClick.invoke(RecentsItemClick.OnRegularChannelClick(searchRecent))
                    }
            }
        }
    }

    class MostRecentQueryViewHolder(
        private val binding: ItemSearchRecentMostRecentQueryBinding,
        private val onRecentClick: (RecentsItemClick) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(searchRecent: RecentItem.MostRecentQuery) {
            with(binding) {
                // Set text for most recent query
                tvMostRecentQuery.text = searchRecent.query
                root.setDebouncedClickListener {
                        onRecentClick.invoke(RecentsItemClick.OnMostRecentQueryClick(searchRecent))
                    }
            }
        }
    }

    /**
     * Binds either a DirectChannel or a GroupChannel into the same layout; any other RecentItem
     * leaves the views as they were.
     */
    class DirectOrGroupViewHolder(
        private val binding: RecentChannelBinding,
        private val onRecentClick: (RecentsItemClick) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(searchRecent: RecentItem) {
            with(binding) {
                if (searchRecent is RecentItem.DirectChannel) {
                    // Set user avatar and presence status
                    statusView.setAvatar(AvatarArgument.ImageUrl(searchRecent.avatarUrl))
                    // The presence icon is chosen from role, presence, do-not-disturb and both bot
                    // flags together.
                    statusView.setPresenceStatus(
                        AvatarPresenceStatus(
                            presenceIconResId = FileUtils.getPresenceIconRes(
                                walRole = searchRecent.userRole,
                                isPresent = searchRecent.isPresent,
                                inDnd = searchRecent.isInDnd,
                                isAlriliaBot = searchRecent.isAlriliaBot,
                                isNewGenAddonBot = searchRecent.isAddonBot,
                            ),
                        ),
                    )
                    // Adjust alpha (transparency) based on whether the user is deactivated
                    statusView.alpha = if (searchRecent.isDeactivated) 0.6f else 1f
                    // Show the app bot label only for addon bots
                    txtAppBot.isVisible = searchRecent.isAddonBot
                    // Setting isVisible here also shows the label again after a group row hid it
                    // with setGone.
                    txtAppBot.alpha = if (searchRecent.isDeactivated) 0.6f else 1f
                    // Set channel name
                    nameText.text = searchRecent.directName
                    // Adjust alpha based on whether the user is deactivated
                    nameText.alpha = if (searchRecent.isDeactivated) 0.6f else 1f
                    // Notify the click listener when the item is clicked
                    root.setDebouncedClickListener {
                            onRecentClick.invoke(RecentsItemClick.OnDirectChannelClick(searchRecent))
                        }
                } else if (searchRecent is RecentItem.GroupChannel) {
                    // One member is left out of the count, e.g. four members show "3".
                    val userCount = searchRecent.members.size - 1
                    // Set number of users
                    statusView.setAvatar(AvatarArgument.Text(userCount.toString()))
                    // Clearing presence and resetting alpha and the label undo what a recycled
                    // direct row set.
                    statusView.setPresenceStatus(null)
                    statusView.alpha = 1f
                    txtAppBot.setGone()
                    nameText.text = searchRecent.groupName
                    nameText.alpha = 1f
                    root.setDebouncedClickListener {
                            onRecentClick.invoke(RecentsItemClick.OnGroupChannelClick(searchRecent))
                        }
                }
            }
        }
    }

    /**
     * Two items match only when they are the same subclass with equal itemId; a direct and a group
     * channel with equal ids are always different items.
     */
    class RecentItemDiffCallback : DiffUtil.ItemCallback<RecentItem>() {
        override fun areItemsTheSame(
            oldItem: RecentItem,
            newItem: RecentItem,
        ): Boolean {
            return when {
                oldItem is RecentItem.RegularChannel && newItem is RecentItem.RegularChannel -> {
                    oldItem.itemId == newItem.itemId
                }

                oldItem is RecentItem.DirectChannel && newItem is RecentItem.DirectChannel -> {
                    oldItem.itemId == newItem.itemId
                }

                oldItem is RecentItem.GroupChannel && newItem is RecentItem.GroupChannel -> {
                    oldItem.itemId == newItem.itemId
                }

                oldItem is RecentItem.MostRecentQuery && newItem is RecentItem.MostRecentQuery -> {
                    oldItem.itemId == newItem.itemId
                }

                else -> false
            }
        }

        override fun areContentsTheSame(
            oldItem: RecentItem,
            newItem: RecentItem,
        ): Boolean {
            // Data-class equality compares every constructor property, so any changed field, the
            // timestamp included, makes the row rebind.
            return oldItem == newItem
        }

        companion object {
            /**
             * A single shared instance serves as the diff callback for every RecentsAdapter.
             */
            val ITEM_CALLBACK = RecentItemDiffCallback()
        }
    }

    companion object {
        private const val VIEW_TYPE_REGULAR_CHANNEL = 1
        private const val VIEW_TYPE_DIRECT_CHANNEL = 2
        private const val VIEW_TYPE_MOST_RECENT_QUERY = 3
    }
}
