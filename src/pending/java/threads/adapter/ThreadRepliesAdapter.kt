/*
 * Shows the messages of one thread as a nested list. ReplyDiffCallback matches entries by id and
 * compares them with equals. Each holder is a MessageViewHolder with thread replies, the show-all
 * listener and the presence avatar indicator all turned off. The formatter, player, callback and
 * workspace store given to the constructor are only forwarded to those holders.
 */
package threads.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.audio3.AudioPlayer
import app.binding.ItemMessageBinding
import app.channel.members2.MessageActionListener
import app.channel.members2.MessageViewHolder
import app.conversation.actions.UiMessageItem
import app.text.MessageTextFormatter
import app.workspace.ActiveWorkspaceStore

class ThreadRepliesAdapter(
    private val textFormatter: MessageTextFormatter,
    private val audioPlayer: AudioPlayer,
    private val callback: MessageActionListener,
    private val workspaceTimezone: ActiveWorkspaceStore
) : ListAdapter<UiMessageItem, MessageViewHolder>(ReplyDiffCallback()) {

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = getItem(position) ?: return

        // previous and next are passed as null, so each message is bound on its own without
        // reference to its neighbours in the list.
        holder.bind(
            message,
            previous = null,
            next = null
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding: ItemMessageBinding =
            ItemMessageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
        return MessageViewHolder(
            binding = binding,
            textFormatter = textFormatter,
            showThreadReplies = false,
            callback = callback,
            audioPlayer = audioPlayer,
            workspaceTimezone = workspaceTimezone,
            threadShowAllListener = null,
            screenWidth = parent.measuredWidth,
            showPresenceAvatarIndicator = false
        )
    }

    class ReplyDiffCallback : DiffUtil.ItemCallback<UiMessageItem>() {
        override fun areItemsTheSame(
            oldItem: UiMessageItem,
            newItem: UiMessageItem
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: UiMessageItem,
            newItem: UiMessageItem
        ): Boolean {
            return oldItem == newItem
        }
    }

}
