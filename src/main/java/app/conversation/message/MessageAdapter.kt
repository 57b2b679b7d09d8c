package app.conversation.message

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.audio3.AudioPlayer
import app.conversation.messages.ConversationItemHolder
import app.conversation.actions.UiMessageItem
import app.richtext2.RichTextEditor
import app.state2.StateListAdapter
import app.ui.binding.MessageItemBinding
import app.workspace.WorkspaceTimezone
import app.workspace.UserIdStore

class MessageAdapter(
    private val formatter: RichTextEditor,
    private val isThread: Boolean,
    currentUserId: String,
    private val audioPlayer: AudioPlayer,
    private val showAvatars: Boolean,
    private val workspaceTimezone: WorkspaceTimezone,
) : StateListAdapter<UiMessageItem>(MessageDiffCallback()) {

    /**
     * These live in the companion, so they are shared by every adapter. Constructing a new adapter
     * overwrites currentId for all of them.
     */
    companion object {
        /**
         * The conversation id that marks a thread header as the parent one. No conversation has an
         * empty id, so only a header item built with it gets the parent tint.
         */
        const val PARENT_ID = ""

        internal var lastId: String? = null
        private var currentId: String = ""
    }

    init {
        currentId = currentUserId
    }

    /**
     * The preview screen's form: rows of a channel, with avatars, where the row of
     * highlightedMessageId is highlighted once. The rows built here carry no reactions and no
     * click action of their own, so reactionsEnabled and clickable set to false ask for nothing
     * more; only the long press reaches the listener.
     */
    constructor(
        formatter: RichTextEditor,
        reactionsEnabled: Boolean,
        highlightedMessageId: String,
        audioPlayer: AudioPlayer,
        clickable: Boolean,
        workspaceTimezone: UserIdStore,
    ) : this(formatter, false, "", audioPlayer, true, WorkspaceTimezone(workspaceTimezone)) {
        this.highlightedMessageId = highlightedMessageId
    }

    /** The message whose row is highlighted when it is first bound; null for none. */
    private var highlightedMessageId: String? = null

    var listener: MessageActionListener? = null
    private var highlightedId: Long? = null
    var conversationLookup: ConversationItemHolder? = null

    /**
     * Highest position bound so far. It limits how far findPositionById searches, and -1 means
     * nothing has been bound yet.
     */
    private var maxVisiblePosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent as RecyclerView)
        // Pass conversation item lookup to the view holder
        return MessageViewHolder(
            binding, formatter, isThread, listener, audioPlayer, showAvatars, workspaceTimezone, conversationLookup, parent.width
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MessageViewHolder
        // The last two positions get no next item. For example, with itemCount 10, position 8
        // checks 9 < 9 and gets null.
        val nextItem =
            if (position + 1 < itemCount - 1) getItem(position + 1) else null
        val message = getItem(position) ?: return
        viewHolder.bind(message, nextItem, highlightedId)
        if (message.id == highlightedMessageId) {
            viewHolder.playHighlight()
            highlightedMessageId = null
        }
        maxVisiblePosition = maxOf(maxVisiblePosition,position)
    }

    fun scrollToItemId(itemId: String) {
        // indexOfFirst returns -1 when the id is absent. Only the matching row is rebound.
        val index = currentState().items
            .indexOfFirst { it.id == itemId }
        if (index > -1){
            notifyItemChanged(index)
        }
    }

    private fun findPositionById(itemId: Long): Int? {
        // Searches only positions below maxVisiblePosition. For example, a value of 5 scans 0..4,
        // and -1 scans nothing.
        val end = minOf(maxVisiblePosition,itemCount)
        for (position in 0 until end) {
            val message = getItem(position) ?: continue
            val nextMessage =
                if (position + 1 < itemCount - 1) getItem(position + 1) else null
            if (MessageViewHolder.isUnread(message, nextMessage, itemId)) {
                return position
            }
        }
        return null
    }

    /**
     * Both the previous and the new row are rebound, so the old highlight is cleared.
     */
    fun setHighlightedId(newId: Long?) {
        val oldId = highlightedId
        highlightedId = newId

        // Refresh only affected items
        if (oldId != newId) {
            oldId?.let { findPositionById(it)?.let{ position-> notifyItemChanged(position)}}
            newId?.let { findPositionById(it)?.let{ position-> notifyItemChanged(position)}}
        }
    }
}
