/*
 * Holder for a thread header row that shows the root message's reply count and turns its
 * CallHandler events into MessageCallbacks calls. Events that concern a message always name
 * data.rootMessageItem, so data must be set before any such event arrives or bindReplyCount runs.
 * The same CallHandler object is handed to an EmojiListAdapter.
 */
package app.channel.members2

import androidx.recyclerview.widget.RecyclerView
import app.audio3.AudioPlayer
import app.auth.setGone
import app.auth.show
import app.binding.ThreadReplyBinding
import app.emoji.EmojiItem
import app.listener.EmojiListAdapter
import app.messages.listeners.CallEvent
import app.messages.listeners.CallHandler
import app.messages2.ThreadHeaderItem
import app.richtext.TypedBlock
import app.text.InteractiveItem
import app.text.MessageTextFormatter
import app.workspace.ActiveWorkspaceStore
import com.alrilia.R
import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.conversation.data.SourceType
import message.ui.ContentType

/**
 * Used as the reply count when the root message has no thread info.
 */
private const val EMPTY_COUNT = 0

class ThreadReplyViewHolder(
    internal val binding: ThreadReplyBinding,
    internal val mentionResolver: AudioPlayer,
    internal val textFormatter: MessageTextFormatter,
    private val callback: MessageCallbacks,
    private val workspaceTimezone: ActiveWorkspaceStore,
    internal val showAvatar: Boolean,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Read by the callbacks and bindReplyCount; touching it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: ThreadHeaderItem

    val callbacks: CallHandler = object : CallHandler {
        // Cancel opens the menu of the root message.
        override fun onCallCancelled() {
            callback.onMessageMenuOpened(data.rootMessageItem)
        }

        override fun onCallsCleared() {
            // no op
        }

        override fun onCallStarted(url: String, type: ContentType) {
            callback.onLinkClicked(url, type)
        }

        override fun onCallEnded(url: String, type: ContentType) {
            callback.onMediaClicked(url, type)
        }

        override fun onCallUpdated(interactiveItem: InteractiveItem): Unit =
            callback.onInteractiveItemClicked(interactiveItem)

        override fun onCallRequested(
            messageId: String, value: String?, sourceType: SourceType, element: TypedBlock
        ) = callback.onInteractiveBlockAction(messageId, value, sourceType, element)

        override fun onEvent(event: CallEvent?) {}

        override fun onFileShared(fileItem: FileItem) {
            callback.onFileClicked(data.rootMessageItem, fileItem.id)
        }

        // Here a received emoji adds a reaction and an updated one removes it.
        override fun onMessageReceived(emoji: EmojiItem?) {
            callback.onReactionAdded(data.rootMessageItem, emoji)
        }

        override fun onMessageUpdated(emoji: EmojiItem?) {
            callback.onReactionRemoved(data.rootMessageItem, emoji)
        }
    }

    /**
     * Declared after callbacks, since property initializers run in order and an earlier position
     * would pass null.
     */
    internal val interactionHelper = EmojiListAdapter(callbacks)

    /**
     * Swaps the start-a-thread prompt for the count text; replyCount is both the plural selector
     * and the format argument, e.g. 3 picks the replies form for 3 and fills in 3.
     */
    fun bindReplyCount() {
        val replyCount = data.rootMessageItem.threadInfoItem?.replyCount ?: EMPTY_COUNT
        binding.tvStartAThread.setGone()
        binding.repliesCountView.show()
        binding.repliesCountView.text = itemView.resources.getQuantityString(
            R.plurals.replies, replyCount, replyCount
        )
    }
}
