/*
 * Shows pinned messages in a RecyclerView by reusing the ordinary message row view holder. The
 * list is diffed by item id for identity and by equals for content. Each row is built with the
 * formatter, audio player, action listener and workspace store given to the constructor, and
 * binding hands the item straight to that holder.
 */
package app.navigation.args2

import app.channel.members2.MessageActionListener
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.feature.channel.pinned.PinnedMessagesFragment
import app.audio3.AudioPlayer
import app.binding.ItemMessageBinding
import app.channel.members2.MessageViewHolder
import app.conversation.actions.UiMessageItem
import app.text.MessageTextFormatter
import app.workspace.ActiveWorkspaceStore

class PinnedMessagesAdapter(
    private val textFormatter: MessageTextFormatter,
    private val audioPlayer: AudioPlayer,
    private val messageActions: MessageActionListener,
    private val workspaceTimezone: ActiveWorkspaceStore
) : ListAdapter<UiMessageItem, RecyclerView.ViewHolder>(PinnedMessageDiffCallback) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates MessageViewHolder. Returning
        // any other holder type there would make this line throw.
        val messageViewHolder = holder as MessageViewHolder
        // Both extra bind arguments are null for every pinned row.
        getItem(position)?.let { messageViewHolder.bind(it, null, null) }
    }

    /**
     * Rows match when ids are equal. Content equality relies on UiMessageItem's equals, and the
     * annotation silences the lint warning about that comparison.
     */
    object PinnedMessageDiffCallback : DiffUtil.ItemCallback<UiMessageItem>() {
        override fun areItemsTheSame(oldItem: UiMessageItem, newItem: UiMessageItem): Boolean =
            oldItem.id == newItem.id

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: UiMessageItem, newItem: UiMessageItem): Boolean =
            oldItem == newItem
    }

    /**
     * maxWidth comes from the parent's measured width at creation time. Thread mode and
     * self-channel mode are off and avatars are shown for every row.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = MessageViewHolder(
        ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent),
        textFormatter,
        isThread = false,
        callbacks = messageActions,
        audioPlayer = audioPlayer,
        isSelfChannel = false,
        workspaceTimezone = workspaceTimezone,
        threadProvider = null,
        maxWidth = parent.measuredWidth,
        showAvatars = true,
    )
}
