/*
 * Shows the replies of one thread as a plain list of message rows. It uses a non-paged ListAdapter
 * diffed by message id and equality. It creates a MessageViewHolder for each row from
 * MessageItemBinding, with fixed options and the parent's measured width. Each UiMessageItem is
 * bound with two null extra arguments.
 */
package app.threads.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.conversation.message.MessageActionListener
import app.conversation.message.MessageViewHolder
import app.conversation.actions.UiMessageItem
import app.ui.binding.MessageItemBinding
import app.workspace.UserIdStore
import app.workspace.WorkspaceTimezone
import app.richtext2.RichTextEditor
import app.audio3.AudioPlayer

class ThreadRepliesAdapter(
    val audioPlayer: AudioPlayer,
    val textFormatter: RichTextEditor,
    val callback: MessageActionListener,
    val workspaceTimezone: UserIdStore
) : ListAdapter<UiMessageItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MessageViewHolder
        val item = getItem(position)
        if (item != null) {
            viewHolder.bind(item, null, null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent is cast to RecyclerView, so this adapter must be attached to a RecyclerView,
        // as the nested replies container in ThreadListAdapter is.
        val binding = MessageItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent as RecyclerView
        )

        // The width is read once when the holder is created. It is the parent's last measured
        // width and is 0 before the first measure pass. Each holder gets its own WorkspaceTimezone
        // wrapper around the shared user id store.
        return MessageViewHolder(
            binding,
            textFormatter,
            false,
            callback,
            audioPlayer,
            false,
            WorkspaceTimezone(workspaceTimezone),
            null,
            parent.measuredWidth,
        )
    }

    /**
     * Replies count as the same item when their ids match and as unchanged only when equal as a
     * whole.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<UiMessageItem>() {
        override fun areContentsTheSame(oldItem: UiMessageItem, newItem: UiMessageItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: UiMessageItem, newItem: UiMessageItem): Boolean {
            return oldItem.id == newItem.id
        }
    }

}
