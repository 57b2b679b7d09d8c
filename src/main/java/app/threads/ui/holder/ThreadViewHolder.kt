package app.threads.ui.holder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.conversation.message.MessageActionListener
import app.richtext2.RichTextEditor
import app.threads.ui.ThreadRepliesAdapter
import app.ui.binding.ThreadListItemBinding
import app.workspace.UserIdStore
import app.audio3.AudioPlayer

/**
 * One thread in the thread list: its channel header and the nested list of replies, which gets its
 * adapter once, when the holder is created.
 */
class ThreadViewHolder(
    val binding: ThreadListItemBinding,
    audioPlayer: AudioPlayer,
    textFormatter: RichTextEditor,
    listener: MessageActionListener,
    workspaceTimezone: UserIdStore,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.threadRepliesContainer.layoutManager = LinearLayoutManager(itemView.context)
        binding.threadRepliesContainer.adapter =
            ThreadRepliesAdapter(audioPlayer, textFormatter, listener, workspaceTimezone)
    }
}
