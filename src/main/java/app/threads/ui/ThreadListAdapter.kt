/*
 * Binds paged thread summaries into a RecyclerView. Each row shows a channel name and type icon,
 * an archived label or a reply button, a divider, and a nested list of replies. onCreateViewHolder
 * inflates thread_list_item and looks up each required child by id in a fixed order, then wraps
 * them in ThreadListItemBinding and a ThreadViewHolder that also receives the player, formatter,
 * listener and user id store. onBindViewHolder fills that binding from the ThreadListItem at each
 * position and submits the replies to the ThreadRepliesAdapter that must already be set on the
 * nested RecyclerView.
 */
package app.threads.ui

import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.channel.update.ChannelType
import app.conversation.message.MessageActionListener
import threads.ThreadListItem
import app.threads.ui.holder.ThreadViewHolder
import app.ui.binding.ThreadListItemBinding
import app.ui.hide
import app.ui.show
import text.PresenceIcons
import app.workspace.UserIdStore
import app.richtext2.RichTextEditor
import app.audio3.AudioPlayer

import android.view.LayoutInflater
import com.alrilia.R

/**
 * Items are diffed with ThreadDiffCallback, so a thread whose root message id is unchanged is
 * rebound in place when its contents change.
 */
class ThreadListAdapter(
    val audioPlayer: AudioPlayer,
    val textFormatter: RichTextEditor,
    val listener: MessageActionListener,
    val workspaceTimezone: UserIdStore
) : PagingDataAdapter<ThreadListItem, RecyclerView.ViewHolder>(ThreadDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder below, which only ever builds ThreadViewHolder.
        val vh = holder as ThreadViewHolder
        // Paging returns null for a placeholder that has not loaded yet, and the row then keeps
        // whatever it showed before.
        val item = getItem(position) ?: return
        val itemView = vh.itemView
        val replies = item.messages
        with(vh.binding) {
            // Only the first row can show the "no new replies" text. For example, if the first
            // thread has three replies and none has isUnread true, the divider gets that string
            // and the taller button_medium height. With one unread reply, the divider stays empty
            // at button_small.
            if (position == 0) {
                // Comparing with true counts a null isUnread as read.
                val unreadReplies = replies.filter { it.isUnread == true }
                topDivider.text = if (unreadReplies.isEmpty()) {
                    itemView.context.getString(R.string.all_threads_no_new_replies)
                } else {
                    ""
                }
                // The params are reassigned after the height change so the view requests a new
                // layout.
                val params = topDivider.layoutParams as ConstraintLayout.LayoutParams
                params.height = itemView.context.resources.getDimensionPixelSize(
                    if (unreadReplies.isEmpty()) R.dimen.button_medium else R.dimen.button_small
                )
                topDivider.layoutParams = params
            } else {
                // Other rows reset both text and height because a recycled holder may last have
                // been bound at position 0.
                topDivider.text = ""
                val params = topDivider.layoutParams as ConstraintLayout.LayoutParams
                params.height = itemView.context.resources.getDimensionPixelSize(R.dimen.button_small)
                topDivider.layoutParams = params
            }

            channelName.text = item.channelName

            // Archived threads show the archived label in place of the reply button. Both
            // visibilities are set on every bind.
            tvArchivedChannel.isVisible = item.isArchived
            replyButton.isVisible = !item.isArchived

            // Listeners are replaced on every bind so they capture this item's root message, not
            // one from a recycled row.
            replyButton.setOnClickListener { listener.onThreadClick(item.rootMessage) }
            channelNameContainer.setOnClickListener { listener.onThreadClick(item.rootMessage) }

            // Clears any tint left by an earlier bind. The public and private branch sets it
            // again, while the group and direct branch leaves it cleared.
            channelTypeIcon.colorFilter = null
            // Channel types other than these four change neither the icon nor the group text.
            when (item.channelType) {
                ChannelType.Public,
                ChannelType.Private -> {
                    // The flag picks which channel icon PresenceIcons sets. The icon is then
                    // tinted with textColorPrimary and shown in place of the group count.
                    val isPublic = item.channelType == ChannelType.Public
                    PresenceIcons.setChannelTypeIcon(channelTypeIcon, isPublic)
                    channelTypeIcon.setColorFilter(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.textColorPrimary
                        )
                    )
                    tvGroup.hide()
                    channelTypeIcon.show()
                }

                ChannelType.Group,
                ChannelType.Direct -> {
                    // Group and Direct types share one branch and are split by isGroupChat, not by
                    // the channel type itself.
                    if (item.isGroupChat) {
                        // If it is Group show a text icon with the number of members
                        tvGroup.text = (item.membersCount - 1).toString()
                        channelTypeIcon.hide()
                        tvGroup.show()
                    } else {
                        // Show the presence icon for DM
                        PresenceIcons.setUserPresenceIcon(
                            channelTypeIcon,
                            item.isAlriliaBot,
                            item.isAddonBot,
                            item.isInDnd,
                            item.isOnline,
                            item.userRole
                        )
                        tvGroup.hide()
                        channelTypeIcon.show()
                    }
                }

                else -> {}
            }

            // The cast requires the nested RecyclerView to already carry a ThreadRepliesAdapter.
            // submitList diffs the new list against the one shown before.
            val repliesAdapter = threadRepliesContainer.adapter as ThreadRepliesAdapter
            // Every element equal to the root message is removed, so a list holding the root plus
            // three replies shows three rows. If no element equals the root, nothing is removed.
            repliesAdapter.submitList(replies - listOf(item.rootMessage))
        }
    }

    /**
     * Each lookup first stores its id in missingId, so if any lookup returns null the exception
     * names the first absent view in this order.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.thread_list_item, parent, false)
        var missingId = R.id.channel_name
        val channelName = ViewBindings.findChildViewById<TextView>(itemView, R.id.channel_name)
        if (channelName != null) {
            missingId = R.id.channelNameContainer
            val channelNameContainer =
                ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.channelNameContainer)
            if (channelNameContainer != null) {
                missingId = R.id.channel_type_icon
                val channelTypeIcon = ViewBindings.findChildViewById<ImageView>(itemView, R.id.channel_type_icon)
                if (channelTypeIcon != null) {
                    missingId = R.id.reply_button
                    val replyButton = ViewBindings.findChildViewById<Button>(itemView, R.id.reply_button)
                    if (replyButton != null) {
                        missingId = R.id.thread_replies_container
                        val threadRepliesContainer =
                            ViewBindings.findChildViewById<RecyclerView>(itemView, R.id.thread_replies_container)
                        if (threadRepliesContainer != null) {
                            missingId = R.id.topDivider
                            val topDivider = ViewBindings.findChildViewById<TextView>(itemView, R.id.topDivider)
                            if (topDivider != null) {
                                missingId = R.id.tvArchivedChannel
                                val tvArchivedChannel =
                                    ViewBindings.findChildViewById<TextView>(itemView, R.id.tvArchivedChannel)
                                if (tvArchivedChannel != null) {
                                    missingId = R.id.tvGroup
                                    val tvGroup = ViewBindings.findChildViewById<TextView>(itemView, R.id.tvGroup)
                                    if (tvGroup != null) {
                                        // The inflated root must be a ConstraintLayout, and
                                        // onBindViewHolder also casts the divider's params to
                                        // ConstraintLayout.LayoutParams.
                                        val binding = ThreadListItemBinding(
                                            itemView as ConstraintLayout,
                                            channelName,
                                            channelNameContainer,
                                            channelTypeIcon,
                                            replyButton,
                                            threadRepliesContainer,
                                            topDivider,
                                            tvArchivedChannel,
                                            tvGroup
                                        )
                                        // Every holder shares this adapter's player, formatter,
                                        // listener and user id store.
                                        return ThreadViewHolder(
                                            binding,
                                            audioPlayer,
                                            textFormatter,
                                            listener,
                                            workspaceTimezone
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. For example, if only reply_button is absent,
        // the message carries the resource name of that id.
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }
}
