/*
 * Shows saved drafts as rows with a conversation avatar, the conversation name, the formatted
 * message, any attached files and a time stamp. The items list is a delegated property, so
 * assigning a new list redraws every row through ObservableItems, with no diffing. Each holder
 * keeps the draft it last bound and passes taps and long presses to the DraftItemListener.
 * Attached files get their own AttachmentAdapter, which reports through DraftFileListener. Dates
 * are formatted with the ActiveWorkspaceStore given as clock.
 */
package app.draft

import android.text.SpannableString
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.chat.attachments.AttachmentAdapter
import bindings.DraftMessageItemBinding
import common.avatarStatusFor
import app.calls.scope.DateTimeUtils
import app.auth.setGone
import app.ui.show
import app.text.MessageTextFormatter
import app.audio3.AudioPlayer
import app.workspace.ActiveWorkspaceStore
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import com.alrilia.feature.conversation.EmojiImageTextView
import com.alrilia.feature.home.drafts_and_scheduled.items.DraftMessageItem

class DraftsAdapter(
    private val textFormatter: MessageTextFormatter,
    internal val callback: DraftItemListener,
    private val attachmentHandler: AudioPlayer,
    private val clock: ActiveWorkspaceStore,
) : RecyclerView.Adapter<DraftsAdapter.DraftViewHolder>() {

    /**
     * Replace the whole list to refresh the rows, since only assignment reaches ObservableItems
     * and calls notifyDataSetChanged.
     */
    internal var items by ObservableItems(this)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DraftViewHolder, position: Int) {
        val item = items[position]

        holder.item = item

        with(holder.binding) {
            // Hidden only on the first row, so every row except the top one shows the border view.
            border.isVisible = position != 0

            // A draft from today shows only the short time. An older one fills the draft_date
            // string with a relative day, using the pattern "MMM dd", and the short time.
            val timestamp = if (DateTimeUtils.isToday(item.timestamp, clock)) {
                DateTimeUtils.formatShortTime(item.timestamp, clock)
            } else {
                holder.itemView.context
                    .getString(R.string.draft_date,
                        DateTimeUtils.formatRelativeDay(
                            item.timestamp,
                            holder.itemView.context,
                            "MMM dd",
                            clock,
                            false
                        ),
                        DateTimeUtils.formatShortTime(item.timestamp, clock)
                    )
            }
            tvTimestamp.text = timestamp

            // Set to null on every bind, whatever the holder showed before.
            ivIcon.setPresenceStatus(
                null
            )

            ivIcon.setAvatar(
                avatarStatusFor(
                    item.channelId.takeUnless { item.isNoDestination },
                    item.channelType,
                    item.channelMemberCount,
                    item.participantAvatar,
                    item.isAlsoSendToChannel,
                    item.destinationUsers ?: listOf()
                )
            )

            // Drafts without a destination show the draft_unknown string instead of a channel
            // name.
            tvConversationName.text = if (item.isNoDestination) {
                holder.itemView.resources.getString(R.string.draft_unknown)
            } else {
                item.channelName
            }

            // The text is wrapped as a SpannableString so the formatter can add its default
            // interactive styles, then handed to the view as a SpannedString.
            item.spannableMessageText?.let { message ->
                val spannableString = SpannableString.valueOf(message)
                textFormatter.applyDefaultInteractiveStyles(spannableString)
                val spannedString = SpannedString.valueOf(spannableString)
                tvMessage.setSpannedMessage(spannedString)
                tvMessage.clicksDisabled = true
            }

            // Rows with files get a new AttachmentAdapter on every bind, tied to this draft
            // through DraftFileListener; rows without files hide the list.
            if (item.tempFileItems.isEmpty()) {
                rvFiles.setGone()
            } else {
                val adapter = AttachmentAdapter(
                    DraftFileListener(this@DraftsAdapter, item),
                    false,
                    attachmentHandler
                )
                rvFiles.adapter = adapter
                adapter.submitList(item.tempFileItems)

                rvFiles.show()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DraftViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.draft_message_item, parent, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.border
        val border = ViewBindings.findChildViewById<View>(view, R.id.border)
        if (border != null) {
            // Advanced before each of the six lookups so the exception names the first absent
            // view, e.g. rvFiles when border and ivIcon were found.
            missingId = R.id.ivIcon
            val ivIcon = ViewBindings.findChildViewById<AvatarStatusView>(view, R.id.ivIcon)
            if (ivIcon != null) {
                missingId = R.id.rvFiles
                val rvFiles = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvFiles)
                if (rvFiles != null) {
                    missingId = R.id.tvConversationName
                    val tvConversationName = ViewBindings.findChildViewById<TextView>(view, R.id.tvConversationName)
                    if (tvConversationName != null) {
                        missingId = R.id.tvMessage
                        val tvMessage = ViewBindings.findChildViewById<EmojiImageTextView>(view, R.id.tvMessage)
                        if (tvMessage != null) {
                            missingId = R.id.tvTimestamp
                            val tvTimestamp = ViewBindings.findChildViewById<TextView>(view, R.id.tvTimestamp)
                            if (tvTimestamp != null) {
                                return DraftViewHolder(
                                    binding = DraftMessageItemBinding(
                                        view as ConstraintLayout,
                                        border,
                                        ivIcon,
                                        rvFiles,
                                        tvConversationName,
                                        tvMessage,
                                        tvTimestamp,
                                    ),
                                    draftCallback = callback
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class DraftViewHolder(
        val binding: DraftMessageItemBinding,
        draftCallback: DraftItemListener,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set by every bind before the row is shown, so the click handlers act on the current
         * draft; reading it before the first bind would throw.
         */
        lateinit var item: DraftMessageItem

        init {
            binding.root.setOnClickListener { draftCallback.onDraftClick(item) }
            binding.root.setOnLongClickListener {
                draftCallback.onDraftLongClick(item)
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                true
            }
        }
    }
}
