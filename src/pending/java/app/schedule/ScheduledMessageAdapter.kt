/*
 * Shows scheduled messages in a RecyclerView list. Submitted lists are diffed by scheduled message
 * id and item equality. onCreateViewHolder inflates the row, finds each required child view and
 * wraps them in a binding held by the view holder. onBindViewHolder then fills that binding from
 * the item at the position. Row clicks, long clicks and taps on attached files all reach the
 * shared callback with the same item.
 */
package app.schedule

import app.drafts.isEmpty
import android.view.LayoutInflater
import android.text.SpannedString
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.audio3.AudioPlayer
import app.auth.setGone
import app.auth.show
import app.binding.ViewSwitcherBinding
import app.chat.attachments.AttachmentAdapter
import app.scheduling.ScheduledMessageItem
import app.text.MessageTextFormatter
import app.text.links.avatarStatusForDefaults
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import com.alrilia.feature.conversation.EmojiImageTextView

/**
 * callback is public because FileClickForwarder reaches it through this adapter. imageLoader is
 * only handed on to each nested AttachmentAdapter.
 */
class ScheduledMessageAdapter(
    val callback: ScheduledMessageCallback,
    val spannableHelper: MessageTextFormatter,
    val imageLoader: AudioPlayer
) : ListAdapter<ScheduledMessageItem, RecyclerView.ViewHolder>(ScheduledMessageDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.scheduled_message_item, parent, false)
        // Tracks which child view is being looked up, for the error message below
        var missingId = R.id.ivIcon
        // The lookups are nested, so the first missing child stops the chain and missingId still
        // names that child.
        val headerView = ViewBindings.findChildViewById<android.view.View>(view, R.id.ivIcon) as AvatarStatusView?
        if (headerView != null) {
            missingId = R.id.rvFiles
            val contentView = ViewBindings.findChildViewById<android.view.View>(view, R.id.rvFiles) as RecyclerView?
            if (contentView != null) {
                missingId = R.id.tvConversationTitle
                val footerView = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvConversationTitle) as TextView?
                if (footerView != null) {
                    missingId = R.id.tvMessage
                    val actionView = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvMessage) as EmojiImageTextView?
                    if (actionView != null) {
                        missingId = R.id.tvTimestamp
                        val badgeView = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvTimestamp) as TextView?
                        if (badgeView != null) {
                            val binding =
                                ViewSwitcherBinding(
                                    view as ConstraintLayout,
                                    headerView,
                                    contentView,
                                    footerView,
                                    actionView,
                                    badgeView,
                                    2
                                )
                            return ScheduledMessageViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null. For example, if rvFiles is
        // absent, missingId was set to R.id.rvFiles just before its check failed, so the message
        // names it.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ScheduledMessageViewHolder.
        val vh = holder as ScheduledMessageViewHolder
        val item = getItem(position) ?: return

        // Rows are recycled, so every view is set on each bind; passing 0 as the drawable clears a
        // repeat icon left from an earlier item.
        with(vh.binding) {
            (badgeView as TextView).text = item.recurrenceText
            (badgeView as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (item.recurrenceMessageItem != null) R.drawable.ic_repeat else 0,
                0,
                0,
                0
            )
            (headerView as AvatarStatusView).apply {
                // The member count is null when the item has no channelMembers list.
                setAvatar(
                    avatarStatusForDefaults(
                        item.channelId,
                        item.channelType,
                        item.channelMembers?.size,
                        item.participantAvatar
                    )
                )
            }

            with(footerView as TextView) {
                text =
                    item.conversationTitle
                        ?: context.resources.getString(R.string.scheduled_message_no_title)
            }

            // An empty message shows a placeholder at half opacity. The other branch sets alpha
            // back to 1 because a recycled row may still be dimmed.
            if (item.messageText.isEmpty()) {
                (actionView as EmojiImageTextView).apply {
                    setText(R.string.draft_no_message)
                    alpha = 0.5f
                }
            } else {
                item.spannableMessageText?.let {
                    // The default interactive styles are applied to the item's spannable before it
                    // is wrapped as a SpannedString for display.
                    spannableHelper.applyDefaultInteractiveStyles(it)
                    (actionView as EmojiImageTextView).apply {
                        setSpannedMessage(SpannedString.valueOf(it))
                        alpha = 1f
                        clicksDisabled = true
                    }
                }
            }

            val files = item.tempFileItems
            // With no files, the nested list is hidden. Otherwise a new AttachmentAdapter is built
            // on each bind, and it forwards file taps as clicks on this item.
            if (files.isEmpty()) {
                contentView.setGone()
            } else {
                val adapter = AttachmentAdapter(FileClickForwarder(this@ScheduledMessageAdapter, item), false, imageLoader)
                (contentView as RecyclerView).adapter = adapter
                adapter.submitList(files)
                // show() is needed because a recycled row may have been hidden by the empty-files
                // branch.
                contentView.show()
            }

            // Listeners are set again on every bind so they capture the current item, not one from
            // a recycled row.
            root.setOnClickListener { callback.onItemClick(item) }
            root.setOnLongClickListener {
                callback.onItemLongClick(item)
                // Returning true consumes the long press, so no ordinary click follows it.
                true
            }
        }
    }

    class ScheduledMessageViewHolder(val binding: ViewSwitcherBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }

    /**
     * This is passed to the ListAdapter constructor. A matching id keeps the same row, and any
     * inequality between the old and new item causes a rebind.
     */
    companion object ScheduledMessageDiffCallback : DiffUtil.ItemCallback<ScheduledMessageItem>() {
        override fun areItemsTheSame(
            oldItem: ScheduledMessageItem,
            newItem: ScheduledMessageItem
        ) = oldItem.scheduledMessageId == newItem.scheduledMessageId

        override fun areContentsTheSame(
            oldItem: ScheduledMessageItem,
            newItem: ScheduledMessageItem
        ) = oldItem == newItem
    }
}
