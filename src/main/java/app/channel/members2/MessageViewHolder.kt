package app.channel.members2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import message.ui.BlockActionsUI
import app.audio3.AudioPlayer
import app.binding.ItemMessageBinding
import app.calls.scope.DateTimeUtils
import app.conversation.actions.MessageDraftProvider
import app.conversation.actions.UiMessageItem
import app.emoji.EmojiItem
import app.listener.EmojiListAdapter
import app.listener.MessageListAdapter
import app.messages.listeners.CallEvent
import app.messages.listeners.CallHandler
import app.richtext.TypedBlock
import app.text.InteractiveItem
import app.text.MessageTextFormatter
import app.workspace.ActiveWorkspaceStore
import com.alrilia.core.platform.MessageTitleView.Companion.setConversationTitle
import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.conversation.data.MessageType
import com.alrilia.feature.conversation.data.SourceType
import com.bumptech.glide.Glide
import message.ui.ContentType

/**
 * One message row of a conversation: author, time, the message's blocks, its reactions, the day
 * separator above the first message of a day and the unread mark above the first unread one.
 */
class MessageViewHolder(
    val binding: ItemMessageBinding,
    private val textFormatter: MessageTextFormatter,
    private val isThread: Boolean,
    val callbacks: MessageActionListener?,
    private val audioPlayer: AudioPlayer,
    private val isSelfChannel: Boolean,
    private val workspaceTimezone: ActiveWorkspaceStore,
    private val threadProvider: MessageDraftProvider?,
    private val maxWidth: Int,
    private val showAvatars: Boolean,
) : RecyclerView.ViewHolder(binding.root) {

    lateinit var currentMessage: UiMessageItem

    /** Cleared when the unread highlight has ended. */
    var animationPlayed = false

    /** Block and reaction clicks, reported to the screen with the bound message. */
    private val handler = object : CallHandler {
        override fun onCallStarted(callId: String, type: ContentType) {
            callbacks?.onLinkClicked(callId, type)
        }

        override fun onCallEnded(callId: String, type: ContentType) {
            callbacks?.onMediaClicked(callId, type)
        }

        override fun onCallRequested(callId: String, messageId: String?, source: SourceType, block: TypedBlock) {
            callbacks?.onInteractiveBlockAction(callId, messageId, source, block)
        }

        override fun onCallUpdated(item: InteractiveItem) {
            callbacks?.onInteractiveItemClicked(item)
        }

        override fun onCallsCleared() {
            callbacks?.onMessageTextChanged(currentMessage, "")
        }

        override fun onMessageUpdated(emojiItem: EmojiItem) {
            callbacks?.onReactionAdded(currentMessage, emojiItem)
        }

        override fun onMessageReceived(emojiItem: EmojiItem) {
            callbacks?.onReactionRemoved(currentMessage, emojiItem)
        }

        override fun onCallCancelled() {
            callbacks?.onReplyClicked(currentMessage)
        }

        override fun onFileShared(file: FileItem) {
            callbacks?.onFileClicked(currentMessage, file.id)
        }

        override fun onEvent(callEvent: CallEvent) {
            callbacks?.onAttachmentAction(callEvent)
        }
    }

    private val reactionsAdapter = EmojiListAdapter(handler)

    init {
        // Blocks stack vertically; reactions run in one row.
        if (binding.secondaryAttachmentsList.layoutManager == null) {
            binding.secondaryAttachmentsList.layoutManager = LinearLayoutManager(binding.root.context)
        }
        if (binding.emojiList.layoutManager == null) {
            binding.emojiList.layoutManager =
                LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        }
        binding.emojiList.adapter = reactionsAdapter
        // A long press hands the shown text to the screen (its message actions); pending
        // messages do not react, but the press is still consumed.
        binding.root.setOnLongClickListener {
            if (currentMessage.messageType != MessageType.pending) {
                callbacks?.onMessageTextChanged(currentMessage, binding.renderTextPlaceholder.text)
            }
            true
        }
        // A failed message offers the retry through the same callback.
        binding.failedLabel.setOnClickListener {
            callbacks?.onMessageTextChanged(currentMessage, binding.renderTextPlaceholder.text)
        }
    }

    fun bind(message: UiMessageItem, nextItem: UiMessageItem?, unreadMessageId: Long?) {
        currentMessage = message

        // Author, avatar and time
        binding.userInfoContainer.setConversationTitle(message.authorDisplayName.orEmpty())
        binding.userInfoContainer.setAuthorVisibility(showAvatars)
        binding.userInfoContainer.setAppBotLabelVisibility(message.isAddonBot || message.isFromAlriliaBot)
        binding.userInfoContainer.setOnlyVisibleToYouVisibility(message.isEphemeralMessage)
        binding.userInfoContainer.setTimestamp(DateTimeUtils.formatShortTime(message.timestamp, workspaceTimezone))
        binding.avatarCard.visibility = if (showAvatars) View.VISIBLE else View.GONE
        if (showAvatars) {
            Glide.with(binding.avatar).load(message.authorAvatar).into(binding.avatar)
        }

        // The blocks of the message, or the deleted label in their place
        if (message.deleted) {
            binding.messageDeletedLabel.visibility = View.VISIBLE
            binding.secondaryAttachmentsList.visibility = View.GONE
        } else {
            binding.messageDeletedLabel.visibility = View.GONE
            binding.secondaryAttachmentsList.visibility = View.VISIBLE
            // The message's own text: its plain form, with links and mentions styled.
            binding.renderTextPlaceholder.text =
                textFormatter.buildSpannable(message.messageText.fallback, formatAsUserMessage = true, isJumboEmoji = false)
            // Blocks never grow wider than the list the row was created for.
            if (maxWidth > 0) binding.secondaryAttachmentsList.maxWidthLimit(maxWidth)
            val blocks = MessageListAdapter(
                audioPlayer,
                textFormatter,
                isThread,
                handler,
                workspaceTimezone,
                !isSelfChannel,
                message.id,
                message.channelId,
                if (message.isEphemeralMessage) SourceType.EPHEMERAL_MESSAGE else SourceType.MESSAGE,
                message.messageType,
                false,
                true
            )
            binding.secondaryAttachmentsList.adapter = blocks
            // An app's buttons and menus follow the message's other items.
            val actions = message.messageText.blocks.orEmpty().mapNotNull { it.actions }.map { BlockActionsUI(it.elements) }
            blocks.submitList(message.uiMessageItems.orEmpty() + actions)
        }

        // Reactions
        binding.emojiList.visibility = if (message.reactions.isEmpty()) View.GONE else View.VISIBLE
        reactionsAdapter.submitList(message.reactions)

        // A thread reply also sent to the channel is marked so in the channel, not in the thread
        binding.repliedToThreadLabel.visibility =
            if (message.replySentToChannel && !isThread) View.VISIBLE else View.GONE

        // Sending and failed states
        binding.sendingLabel.visibility = if (message.messageType == MessageType.pending) View.VISIBLE else View.GONE
        binding.failedLabel.visibility = if (message.messageType == MessageType.failed) View.VISIBLE else View.GONE

        // Day separator above the first message of a day (the next item is the older one)
        val day = DateTimeUtils.formatDateOrEmpty(message.timestamp, workspaceTimezone)
        val newDay = nextItem == null || DateTimeUtils.formatDateOrEmpty(nextItem.timestamp, workspaceTimezone) != day
        binding.separator.visibility = if (newDay) View.VISIBLE else View.GONE
        binding.dayTimestamp.text = day

        // Unread mark above the oldest unread message
        val unread = message.isUnread
            ?: UnreadHelper.isUnread(message, nextItem, unreadMessageId, threadProvider?.messageDraft)
        binding.unreadGroup.visibility = if (unread) View.VISIBLE else View.GONE
        animationPlayed = unread
    }

    object UnreadHelper {
        /**
         * True for the oldest message newer than the last-read mark: the message is after the mark
         * and the next (older) one is not. The thread root is never the first unread.
         */
        fun isUnread(
            message: UiMessageItem,
            nextMessage: UiMessageItem?,
            lastReadTimestamp: Long?,
            threadRootId: String?
        ): Boolean {
            if (lastReadTimestamp == null || message.id == threadRootId) return false
            return message.timestamp > lastReadTimestamp &&
                (nextMessage == null || nextMessage.timestamp <= lastReadTimestamp)
        }
    }
}

/** Caps the width of the block list; a wider layout width is replaced by the cap. */
private fun RecyclerView.maxWidthLimit(maxWidth: Int) {
    val params = layoutParams ?: return
    if (params.width > maxWidth) {
        params.width = maxWidth
        layoutParams = params
    }
}
