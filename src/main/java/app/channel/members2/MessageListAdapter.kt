package app.channel.members2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import app.audio3.AudioPlayer
import app.binding.ItemMessageBinding
import app.conversation.actions.MessageDraftProvider
import app.conversation.actions.UiMessageItem
import app.text.MessageTextFormatter
import app.workspace.ActiveWorkspaceStore

/**
 * A list adapter for displaying chat messages.
 *
 * @param textFormatter The text formatter for formatting message text.
 * @param compact Whether the messages should be displayed in a compact form or not.
 * @param mentionResolver The mention resolver for resolving user mentions.
 * @param canInteract Whether the user can interact with the messages or not.
 * @param timezone The timezone of the workspace.
 *
 * Lists are compared on the main thread: the screens submit page sets with collectLatest, and a set it replaces is
 * then compared and announced to the list whole or not at all.
 */
class MessageListAdapter(
    private val textFormatter: MessageTextFormatter,
    private val compact: Boolean,
    workspaceId: String,
    private val mentionResolver: AudioPlayer,
    private val canInteract: Boolean,
    private val timezone: ActiveWorkspaceStore,
) : PagingDataAdapter<UiMessageItem, RecyclerView.ViewHolder>(MessageDiffCallback(), workerDispatcher = Dispatchers.Main) {
    /**
     * A listener for handling user actions on messages.
     */
    var actionCallbacks: MessageActionListener? = null

    /**
     * The provider of the current thread.
     */
    var currentThread: MessageDraftProvider? = null

    /**
     * The recycled view pool for primary views.
     */
    private val primaryViewPool = RecyclerView.RecycledViewPool()

    /**
     * The recycled view pool for secondary views.
     */
    private val secondaryViewPool = RecyclerView.RecycledViewPool()

    /**
     * Whether to show avatars next to the messages or not.
     */
    var showAvatars = true

    /**
     * The callback invoked when an unread message is bound.
     */
    var onUnreadScroll: () -> Unit = {}

    /**
     * The ID of the unread message.
     */
    var unreadMessageId: Long? = null

    init {
        MessageListAdapter.workspaceId = workspaceId
        primaryViewPool.apply {
            setMaxRecycledViews(1, 25)
            setMaxRecycledViews(2, 1)
        }
        secondaryViewPool.apply {
            setMaxRecycledViews(1, 5)
            setMaxRecycledViews(2, 1)
            setMaxRecycledViews(3, 1)
        }
    }

    /**
     * Finds the index of the unread message with the given ID.
     *
     * @param id The ID of the message to search for.
     * @return The index of the unread message, or null if not found.
     */
    fun findUnreadIndex(id: Long): Int? {
        for (index in 0 until snapshot().size) {
            val item = getItem(index)
            if (item != null) {
                val nextItem = if (index + 1 < itemCount) getItem(index + 1) else null
                if (MessageViewHolder.UnreadHelper.isUnread(
                        item,
                        nextItem,
                        id,
                        currentThread?.messageDraft
                    )
                ) {
                    return index
                }
            }
        }
        return null
    }

    /**
     * Refreshes the row of the message with the given ID.
     *
     * @param messageId The ID of the message to refresh.
     */
    fun scrollToMessage(messageId: String) {
        snapshot().items.indexOfFirst { it.id == messageId }.takeIf { it > -1 }
            ?.also { notifyItemChanged(it) }
    }

    /**
     * Updates the unread message marker.
     *
     * @param newId The ID of the new unread message.
     * @param onUnreadMessageFound The callback to be executed when an unread message is found.
     */
    fun updateUnreadMarker(newId: Long?, onUnreadMessageFound: () -> Unit) {
        val previousId = unreadMessageId
        unreadMessageId = newId
        if (previousId != newId) {
            previousId?.also { id ->
                findUnreadIndex(id)?.also { index ->
                    onUnreadMessageFound().apply {
                        notifyItemChanged(index)
                    }
                }
            }
            newId?.also { id ->
                findUnreadIndex(id)?.also { index ->
                    onUnreadMessageFound().apply {
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MessageViewHolder
        val nextItem = if (position + 1 < itemCount) getItem(position + 1) else null
        getItem(position)?.run {
            if ((isUnread ?: MessageViewHolder.UnreadHelper.isUnread(
                    this, nextItem, unreadMessageId, currentThread?.messageDraft
                ))
            ) {
                onUnreadScroll()
            }
            holder.bind(this, nextItem, unreadMessageId)
        }
    }

    /**
     * Creates a new ViewHolder for the given ViewType.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return MessageViewHolder(
            ItemMessageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            ).apply {
                emojiList.setRecycledViewPool(primaryViewPool)
                avatarsList.setRecycledViewPool(secondaryViewPool)
            },
            textFormatter,
            compact,
            actionCallbacks,
            mentionResolver,
            canInteract,
            timezone,
            currentThread,
            parent.width,
            showAvatars
        )
    }

    companion object {
        var workspaceId: String = ""
        var pendingQuery: String? = null
    }
}
