/*
 * Lays out one message as a list of rich text and action sections. Each row's BlockUI subtype
 * selects either a TextMessageHolder or a ThreadRepliesHolder. The text holder binds the item
 * itself, while the actions holder hands the item's elements to its own nested blocksAdapter.
 * Formatting and ownership flags go only to the text holder, and the message and source values
 * only to the actions holder.
 */
package app.conversation.blocks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.BlockActionsItemBinding
import app.binding.RichTextItemBinding
import app.blocks.adapters.TextMessageHolder
import app.blocks.adapters.ThreadRepliesHolder
import app.messages.listeners.CallHandler
import app.text.MessageTextFormatter
import com.alrilia.feature.conversation.data.MessageType
import com.alrilia.feature.conversation.data.SourceType
import message.ui.BlockActionsUI
import message.ui.BlockUI
import message.ui.RichTextUI

class BlockMessageAdapter(
    val textFormatter: MessageTextFormatter,
    val listener: CallHandler,
    val showAvatar: Boolean,
    val messageId: String,
    val contextId: String?,
    val sourceType: SourceType,
    val messageType: MessageType,
    val isMine: Boolean,
    val isEdited: Boolean,
) : ListAdapter<BlockUI, RecyclerView.ViewHolder>(BlockMessageDiffCallback) {
    /**
     * The when has no else branch, so it compiles only while these two cases cover every BlockUI.
     * A new subtype needs a code here and a case in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) =
        when (getItem(position)) {
            is RichTextUI -> 0
            is BlockActionsUI -> 1
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (val item = getItem(position)) {
            is RichTextUI -> (holder as TextMessageHolder).bindText(item)
            is BlockActionsUI -> (holder as ThreadRepliesHolder).blocksAdapter.submitList(item.elements)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = with(LayoutInflater.from(parent.context)) {
        // The codes match getItemViewType. The else branch is reached only by a code that method
        // never returns.
        when (viewType) {
            0 -> TextMessageHolder(RichTextItemBinding.inflate(this, parent, false), textFormatter, messageType, isMine, isEdited, listener)
            1 -> ThreadRepliesHolder(BlockActionsItemBinding.inflate(this, parent, false), listener, messageId, contextId, sourceType, showAvatar)
            else -> error("Attachment not yet implemented")
        }
    }

    /**
     * Whole-value equality decides identity here too, so an edited section is removed and
     * reinserted rather than updated in place.
     */
    public object BlockMessageDiffCallback : DiffUtil.ItemCallback<BlockUI>() {
        override fun areItemsTheSame(
            oldItem: BlockUI,
            newItem: BlockUI,
        ) = when (oldItem) {
            is RichTextUI -> if (newItem is RichTextUI) oldItem == newItem else false
            is BlockActionsUI -> if (newItem is BlockActionsUI) oldItem == newItem else false
        }

        override fun areContentsTheSame(
            oldItem: BlockUI,
            newItem: BlockUI,
        ) = oldItem == newItem
    }
}
