/*
 * Displays paged search results in two row kinds: SearchFilter rows (view type 0), handled by a
 * ChannelFilterViewModel holder, and message rows (view type 1), held by MessageViewHolder.
 * getItemViewType picks the type, onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills it, so the numbers used in those methods must agree. A message row shows
 * its content through a nested MessageListAdapter, and every nested adapter shares one
 * SearchRecentsListener. Taps on the row and avatar go to eventClick as RecentsAndMessagesAction,
 * while filter rows report to linkEventClick. RecentsDiffCallback compares items by equality.
 */
package com.alrilia.feature.home.search.recents_and_messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.Barrier
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConversationRowBinding
import app.binding.SearchFiltersBinding
import app.search.callbacks.ChannelFilterViewModel
import app.search.callbacks.SearchFilterAction
import app.channel.update.ChannelType
import app.text.links.ViewClickListener
import com.alrilia.R
import com.alrilia.core.platform.RecyclerViewOnTouchPropagated
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import com.alrilia.feature.conversation.EmojiImageTextView
import com.alrilia.feature.conversation.data.SourceType
import app.text.MessageTextFormatter
import app.calls.scope.formatDateWithYearIfNeeded
import app.time.formatShortTime
import app.listener.MessageListAdapter
import app.audio3.AudioPlayer
import search.SearchFilter
import search.SearchMessageItem
import app.workspace.ActiveWorkspaceStore

/**
 * eventClick feeds both onEventClick and actionEvents, so row taps and actions sent through
 * actionEvents reach the same callback. linkEventClick is handed only to filter row holders.
 */
class RecentsAndMessagesAdapter(
    private val userRepository: MessageTextFormatter,
    private val channelRepository: AudioPlayer,
    private val timeZoneProvider: ActiveWorkspaceStore,
    eventClick: (event: RecentsAndMessagesAction) -> Unit,
    linkEventClick: (event: SearchFilterAction) -> Unit
) : PagingDataAdapter<SearchMessageItem, RecyclerView.ViewHolder>(RecentsDiffCallback) {
    private val onEventClick: (event: RecentsAndMessagesAction) -> Unit = eventClick
    private val onLinkEventClick: (event: SearchFilterAction) -> Unit = linkEventClick

    /** Clicks from inside a message row (files, link previews, interactive items). */
    val actionEvents = ActionEvents(eventClick)

    /** Hands each action to the adapter's event callback. */
    class ActionEvents(private val onEvent: (RecentsAndMessagesAction) -> Unit) {
        // Calls the callback directly on the caller's thread, with no queue or buffering.
        fun send(action: RecentsAndMessagesAction) = onEvent(action)
    }

    /**
     * Created once and given to every nested MessageListAdapter, so all message rows share this
     * listener.
     */
    private val clickListener = SearchRecentsListener(this)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(val item = getItem(position)) {
            is SearchMessageItem.SearchMessageElement ->  (holder as MessageViewHolder).apply {
                // Only the row at adapter position 1 hides its divider. Rows at every other
                // position, position 0 included, show it.
                binding.border.isVisible = position != 1
                // The icon shows only for Public or Private channels. For any other type it is
                // hidden, though the private drawable is still set.
                binding.ivChannelIcon.isVisible = item.channelType == ChannelType.Public || item.channelType == ChannelType.Private
                val iconDrawable = if(item.channelType == ChannelType.Public) { R.drawable.ic_public_channel } else { R.drawable.ic_private_channel }
                binding.ivChannelIcon.setImageResource(iconDrawable)
                binding.tvChannelName.text = item.channelName
                // Date and time both come from the same timestamp, each formatted with
                // timeZoneProvider.
                binding.tvDate.text = item.timestamp.formatDateWithYearIfNeeded(timeZoneProvider)
                binding.ivAvatar.apply {
                    setAvatar(AvatarArgument.ImageUrl(item.authorAvatar))
                }
                // An empty or whitespace-only display name is replaced by the unknown_user string.
                var authorName = item.authorDisplayName
                if (authorName.isBlank()) {
                    authorName = binding.root.context.getString(R.string.unknown_user)
                }
                binding.tvUserName.text = authorName
                // The bot badge shows for an add-on bot author or for an incoming webhook message.
                binding.tvAppBot.isVisible = item.isAddonBot || item.messageType.isIncomingWebhook()
                binding.tvTime.text = item.timestamp.formatShortTime(timeZoneProvider)
                // A thread reply is marked when threadRootId is set, and the same id is sent as
                // rootMessageId on a row tap.
                binding.tvThreadReply.isVisible = item.threadRootId != null
                // A fresh nested adapter is built on every bind. It is scoped to this message's
                // id, channel and type, is read-only, hides reactions and uses no highlight.
                val messageListAdapterTile = MessageListAdapter(
                    channelRepository,
                    userRepository,
                    true,
                    clickListener,
                    timeZoneProvider,
                    editable = false,
                    messageId = item.messageId,
                    channelId = item.channelId,
                    sourceType = SourceType.MESSAGE,
                    messageType = item.messageType,
                    highlighted = false,
                    showReactions = false
                )
                binding.rvMessageItems.setAdapter(messageListAdapterTile)

                // The nested list shows item.uiMessageItems. Because a new adapter was set first,
                // rows from a recycled holder's previous message are not kept.
                messageListAdapterTile.submitList(item.uiMessageItems)

                // Listeners are reset on each bind, so a recycled holder reports the message it
                // now shows. A row tap sends OnMessageClick with threadRootId, which is null for a
                // message outside a thread. An avatar tap sends OnAuthorClick.
                binding.root.setOnClickListener(ViewClickListener {
                    onEventClick(RecentsAndMessagesAction.OnMessageClick(item.messageId, item.channelId, item.threadRootId))
                })
                binding.ivAvatar.setOnClickListener(ViewClickListener {
                    onEventClick(RecentsAndMessagesAction.OnAuthorClick(item.authorId))
                })
            }
            is SearchFilter -> (holder as ChannelFilterViewModel).bind(item)
            // A null item binds nothing and leaves the holder as it was.
            null -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            // Message row: the binding is built by hand, and missingId is set just before each
            // lookup so the exception names the first view not found. barrierMessage is only
            // checked for presence and is not kept in ConversationRowBinding, whose root must be a
            // LinearLayout.
            1 -> {
                // Not attached to parent here, because RecyclerView adds item views itself.
                val view = layoutInflater.inflate(R.layout.item_search_message, parent, false)
                // Looks up every required child view; the first one missing is reported by its resource name
                var missingId = R.id.barrierMessage
                if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrierMessage) != null) {
                    missingId = R.id.border
                    val border: View? = ViewBindings.findChildViewById(view, R.id.border)
                    if (border != null) {
                        missingId = R.id.ivAvatar
                        val ivAvatar: AvatarStatusView? = ViewBindings.findChildViewById(view, R.id.ivAvatar)
                        if (ivAvatar != null) {
                            missingId = R.id.ivChannelIcon
                            val ivChannelIcon: ImageView? = ViewBindings.findChildViewById(view, R.id.ivChannelIcon)
                            if (ivChannelIcon != null) {
                                missingId = R.id.rvMessageItems
                                val rvMessageItems: RecyclerViewOnTouchPropagated? = ViewBindings.findChildViewById(view, R.id.rvMessageItems)
                                if (rvMessageItems != null) {
                                    missingId = R.id.tvAppBot
                                    val tvAppBot: TextView? = ViewBindings.findChildViewById(view, R.id.tvAppBot)
                                    if (tvAppBot != null) {
                                        missingId = R.id.tvChannelName
                                        val tvChannelName: TextView? = ViewBindings.findChildViewById(view, R.id.tvChannelName)
                                        if (tvChannelName != null) {
                                            missingId = R.id.tvDate
                                            val tvDate: TextView? = ViewBindings.findChildViewById(view, R.id.tvDate)
                                            if (tvDate != null) {
                                                missingId = R.id.tvThreadReply
                                                val tvThreadReply: EmojiImageTextView? = ViewBindings.findChildViewById(view, R.id.tvThreadReply)
                                                if (tvThreadReply != null) {
                                                    missingId = R.id.tvTime
                                                    val tvTime: TextView? = ViewBindings.findChildViewById(view, R.id.tvTime)
                                                    if (tvTime != null) {
                                                        missingId = R.id.tvUserName
                                                        val tvUserName: TextView? = ViewBindings.findChildViewById(view, R.id.tvUserName)
                                                        if (tvUserName != null) {
                                                            val binding = ConversationRowBinding(
                                                                view as LinearLayout,
                                                                border,
                                                                ivAvatar,
                                                                ivChannelIcon,
                                                                rvMessageItems,
                                                                tvAppBot,
                                                                tvChannelName,
                                                                tvDate,
                                                                tvThreadReply,
                                                                tvTime,
                                                                tvUserName
                                                            )
                                                            return MessageViewHolder(binding)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            // Filter row: the holder receives timeZoneProvider, plus linkEventClick for its taps.
            0 -> {
                val binding = SearchFiltersBinding.inflate(layoutInflater, parent)
                ChannelFilterViewModel(binding, timeZoneProvider, onLinkEventClick)
            }
            else -> {
                // getItemViewType only returns 0 or 1, so this branch is reached only by a type
                // outside that mapping.
                throw IllegalStateException("View type not yet implemented")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any other item, including null, throws IllegalStateException through error.
        return when(val item = getItem(position)) {
            is SearchFilter -> 0
            is SearchMessageItem.SearchMessageElement -> 1
            else -> error("Unknown view")
        }
    }

    /**
     * Only holds the row binding. As an inner class it keeps a reference to the adapter.
     */
    inner class MessageViewHolder(
        val binding: ConversationRowBinding
    ) : RecyclerView.ViewHolder(binding.root)

    object RecentsDiffCallback : DiffUtil.ItemCallback<SearchMessageItem>() {

        /**
         * Items of different kinds are never the same. Within a kind, identity is full equality,
         * so an item whose fields change counts as a removal plus an insertion rather than an
         * update.
         */
        override fun areItemsTheSame(
            oldItem: SearchMessageItem,
            newItem: SearchMessageItem
        ): Boolean {
            return when (oldItem) {
                is SearchFilter -> {
                    if(newItem is SearchFilter) {
                        oldItem == newItem
                    } else {
                        false
                    }
                }
                is SearchMessageItem.SearchMessageElement -> {
                    if(newItem is SearchMessageItem.SearchMessageElement) {
                        oldItem == newItem
                    } else {
                        false
                    }
                }
            }
        }

        /**
         * Plain equality. DiffUtil only calls this after areItemsTheSame returned true, and that
         * already required equal items here, so in practice this returns true.
         */
        override fun areContentsTheSame(
            oldItem: SearchMessageItem,
            newItem: SearchMessageItem
        ): Boolean {
            return oldItem == newItem
        }
    }
}
