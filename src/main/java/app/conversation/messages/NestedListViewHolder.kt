/*
 * Hosts a nested file list, using the binding's first view as the row view. Its second view must
 * be a RecyclerView, or the cast throws. That view gets a vertical LinearLayoutManager and a
 * FileAdapter built from the audio player, listener and dispatcher.
 */
package app.conversation.messages

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio3.AudioPlayer
import app.binding.DualViewBinding
import app.chat.attachments.FileAdapter
import app.messages.listeners.CallHandler
import com.alrilia.feature.conversation.FileItem

class NestedListViewHolder(
    binding: DualViewBinding,
    audioPlayer: AudioPlayer,
    listener: CallHandler,
    dispatcher: (FileItem) -> Unit,
) : RecyclerView.ViewHolder(binding.first) {

    val adapter = FileAdapter(audioPlayer, listener, dispatcher)

    init {
        (binding.second as RecyclerView).apply {
            layoutManager = LinearLayoutManager(binding.first.context)
            adapter = this@NestedListViewHolder.adapter
        }
    }

}
