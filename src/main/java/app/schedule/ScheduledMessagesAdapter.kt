/*
 * Binds each scheduled message to a list row. A row shows the send time in the zone given by
 * timezone, an icon chosen by channel type, the title, the formatted text and an attachment strip.
 * Assigning items redraws the whole list. Taps and long taps on a row go to callback. Taps on an
 * attachment go through AttachmentsClickListener to the same onItemClicked, so every tap inside a
 * row reaches the caller the same way.
 */
package app.schedule

import app.drafts.isEmpty
import android.view.LayoutInflater
import android.view.ViewGroup
import app.calls.scope.DateTimeUtils
import androidx.recyclerview.widget.RecyclerView
import app.attachments.toFileAttachments
import app.avatar.setGroupIcon
import app.channel.update.ChannelType
import app.conversation.files2.AttachmentsAdapter
import app.databinding.ScheduledMessageItemBinding
import app.audio3.AudioPlayer
import app.richtext2.RichTextEditor
import app.ui.hide
import app.ui.loadCircleImage
import app.ui.show
import app.uploads.toPendingAttachments
import app.workspace.UserIdStore
import com.alrilia.R
import kotlin.properties.Delegates

class ScheduledMessagesAdapter(
    val callback: ScheduledMessageCallback,
    private val textFormatter: RichTextEditor,
    private val fileLoader: AudioPlayer,
    private val timezone: UserIdStore,
) : RecyclerView.Adapter<ScheduledMessagesAdapter.ScheduledMessageVH>() {

    /**
     * Delegates.observable runs on every assignment, so setting the same list again still triggers
     * a full redraw.
     */
    internal var items: List<ScheduledMessageItem> by Delegates.observable(listOf()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ScheduledMessageVH, position: Int) {
        val item = items[position]
        with(holder.binding) {
            // The weekday and date part and the short time are both formatted in the same zone,
            // then fill the two placeholders of the send-at string.
            tvTimestamp.text = root.resources.getString(
                R.string.schedule_message_send_at,
                DateTimeUtils.formatWithPattern("EEEE, MMMM dd", item.timestamp, timezone),
                DateTimeUtils.formatShortTime(item.timestamp, timezone)
            )
            when (item.channelType) {
                ChannelType.Public -> {
                    ivIcon.setImageResource(R.drawable.ic_public_channel)
                }

                ChannelType.Private -> {
                    ivIcon.setImageResource(R.drawable.ic_private_channel)
                }

                else -> {
                    val avatar = item.channelAvatar
                    item.channelMemberCount?.let { membersCount ->
                        if (membersCount > 2) {
                            ivIcon.setGroupIcon(membersCount)
                        } else {
                            ivIcon.loadCircleImage(avatar)
                        }
                    } ?: ivIcon.loadCircleImage(avatar)
                }
            }
            // A null title falls back to the no-title string.
            tvConversationTitle.text = item.conversationTitle ?: root.resources
                .getString(R.string.scheduled_message_no_title)

            if (item.messageText.isEmpty()) {
                tvMessage.setText(R.string.draft_no_message)
                // Alpha is set in both branches because rows are recycled. Without this, a reused
                // row would keep the dimmed look of an empty message.
                tvMessage.alpha = 0.5f
            } else {
                val messageText = textFormatter.toSpanned(item.messageText)
                tvMessage.text = messageText
                tvMessage.alpha = 1f
            }

            val filesMapped = item.files.toFileAttachments()
            // Only jobs with status "pending" are shown, and a null job never matches. These
            // pending uploads are placed before the uploaded files.
            val pendingJobs = item.uploadJobs.filter { it?.status == "pending" }
            val attachments = pendingJobs.toPendingAttachments() + filesMapped
            if (attachments.isEmpty()) {
                // Hiding the strip when there are no attachments stops a recycled row from showing
                // another message's files.
                rvFiles.hide()
            } else {
                // A new attachments adapter is created on every bind.
                val attachmentsAdapter = AttachmentsAdapter(
                    listener = AttachmentsClickListener(this@ScheduledMessagesAdapter, item),
                    showDeleteButton = false,
                    audioCallback = fileLoader
                )
                rvFiles.adapter = attachmentsAdapter
                attachmentsAdapter.submitList(attachments)
                rvFiles.show()
            }

            root.setOnClickListener { callback.onItemClicked(item) }
            root.setOnLongClickListener {
                callback.onItemLongClicked(item)
                // Returning true consumes the long press, so no ordinary click follows it.
                true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduledMessageVH {
        ScheduledMessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            return ScheduledMessageVH(this)
        }
    }

    inner class ScheduledMessageVH(val binding: ScheduledMessageItemBinding) :
            RecyclerView.ViewHolder(binding.root)
}
