package app.conversation.message

import android.animation.ValueAnimator
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.conversation.actions.UiMessageItem
import app.conversation.messages.ConversationItemHolder
import app.richtext2.RichTextEditor
import app.ui.binding.MessageItemBinding
import app.ui.hide
import app.ui.show
import app.workspace.WorkspaceTimezone
import app.audio3.AudioPlayer
import com.alrilia.R
import com.alrilia.core.platform.MessageTitleView.Companion.setConversationTitle
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.feature.conversation.data.MessageType
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * One message row of a thread or message list: author, time, text, the sending/failed state, the
 * day separator and the unread mark. The row under the unread mark is highlighted once per bind.
 */
class MessageViewHolder(
    val binding: MessageItemBinding,
    private val formatter: RichTextEditor,
    private val isThread: Boolean,
    val listener: MessageActionListener?,
    private val audioPlayer: AudioPlayer,
    private val showAvatars: Boolean,
    private val workspaceTimezone: WorkspaceTimezone,
    private val conversationLookup: ConversationItemHolder?,
    private val maxWidth: Int,
) : RecyclerView.ViewHolder(binding.root) {

    var highlightPlayed = false
    private var message: UiMessageItem? = null

    init {
        binding.tvMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.root.setOnLongClickListener {
            message?.let { item -> if (!item.isEphemeralMessage) listener?.onMessageLongPress(item) }
            true
        }
    }

    fun bind(message: UiMessageItem, nextItem: UiMessageItem?, highlightedId: Long?) {
        this.message = message
        val context = binding.root.context

        // Author, avatar and time
        binding.userInfoContainer.setConversationTitle(message.authorDisplayName.orEmpty())
        binding.userInfoContainer.setAuthorVisibility(showAvatars)
        binding.userInfoContainer.setAppBotLabelVisibility(message.isAddonBot || message.isFromAlriliaBot)
        binding.userInfoContainer.setOnlyVisibleToYouVisibility(message.isEphemeralMessage)
        binding.userInfoContainer.setTimestamp(formatTime(message.timestamp))
        if (showAvatars) {
            binding.ivAvatar.show()
            binding.ivAvatar.setAvatar(
                AvatarArgument.ImageUrlOrText(message.authorAvatar, message.authorDisplayName.orEmpty().take(1))
            )
        } else {
            binding.ivAvatar.hide()
        }

        // Text, or the deleted label in its place
        if (message.deleted) {
            binding.tvMessage.hide()
            binding.tvMessageDeleted.show()
        } else {
            binding.tvMessageDeleted.hide()
            binding.tvMessage.show()
            binding.tvMessage.maxWidth = maxWidth
            binding.tvMessage.text = RichTextEditor.toSpanned(formatter, message.messageText, linkifyUrls = true)
        }

        // A thread reply also sent to the channel is marked so in the channel, not in the thread
        if (message.replySentToChannel && !isThread) binding.tvRepliedToAThread.show() else binding.tvRepliedToAThread.hide()

        // Sending and failed states; tapping the failed label offers the retry
        when (message.messageType) {
            MessageType.pending -> {
                binding.tvSendingLabel.show()
                binding.tvFailedLabel.hide()
            }
            MessageType.failed -> {
                binding.tvSendingLabel.hide()
                binding.tvFailedLabel.show()
            }
            else -> {
                binding.tvSendingLabel.hide()
                binding.tvFailedLabel.hide()
            }
        }
        val statusClick = MessageStatusUpdate(message, this)
        binding.tvFailedLabel.setOnClickListener { statusClick() }

        // Day separator above the first message of a day (the next item is the older one)
        if (nextItem == null || !sameDay(message.timestamp, nextItem.timestamp)) {
            binding.separator.show()
            binding.tvDayTimestamp.text = DateFormat.getMediumDateFormat(context).apply {
                timeZone = workspaceZone()
            }.format(Date(message.timestamp))
        } else {
            binding.separator.hide()
        }

        // Unread mark above the oldest unread message
        val unread = isUnread(message, nextItem, highlightedId)
        binding.groupUnreadViews.visibility = if (unread) View.VISIBLE else View.GONE
        if (unread) playHighlight()
    }

    /** Fades the row's background from the highlight colour, once per holder until it ends. */
    fun playHighlight() {
        if (highlightPlayed) return
        highlightPlayed = true
        val context = binding.root.context
        ValueAnimator.ofArgb(
            ContextCompat.getColor(context, R.color.pinnedBackground),
            ContextCompat.getColor(context, android.R.color.transparent),
        ).apply {
            duration = HIGHLIGHT_DURATION_MS
            addUpdateListener(ColorAnimatorUpdateListener(this@MessageViewHolder))
            addListener(AnimatorEndListener(this@MessageViewHolder))
            start()
        }
    }

    private fun workspaceZone(): TimeZone = TimeZone.getTimeZone(workspaceTimezone.zoneId().toString())

    private fun formatTime(timestamp: Long): String =
        DateFormat.getTimeFormat(binding.root.context).apply { timeZone = workspaceZone() }.format(Date(timestamp))

    private fun sameDay(first: Long, second: Long): Boolean {
        val a = Calendar.getInstance(workspaceZone()).apply { timeInMillis = first }
        val b = Calendar.getInstance(workspaceZone()).apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    companion object {
        private const val HIGHLIGHT_DURATION_MS = 1500L

        /**
         * True for the oldest message newer than the last-read mark: the message is after the mark
         * and the next (older) one is not.
         */
        fun isUnread(message: UiMessageItem, nextMessage: UiMessageItem?, lastReadTimestamp: Long?): Boolean {
            if (lastReadTimestamp == null) return false
            return message.timestamp > lastReadTimestamp &&
                (nextMessage == null || nextMessage.timestamp <= lastReadTimestamp)
        }
    }
}
