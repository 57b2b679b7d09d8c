/*
 * Row holder that builds the file list adapter from the audio player, listener and file click
 * lambda. It shows that adapter as a vertical linear list in the dual binding's second list.
 */
package app.filepreview.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.list.FileItemClickLambda
import app.conversation.files2.FileListAdapter2
import app.ui.binding.DualRecyclerBinding
import app.audio3.AudioPlayer
import call.queue.CallEventListener

internal class ListAdapterHolder(
    binding: DualRecyclerBinding,
    audioPlayer: AudioPlayer,
    listener: CallEventListener,
    fileItemClick: FileItemClickLambda
) : RecyclerView.ViewHolder(binding.root) {

    val adapter = FileListAdapter2(audioPlayer, listener, fileItemClick)

    init {
        val layoutManager = LinearLayoutManager(binding.root.context)
        // The secondary extension at the end of this file resolves to the binding's end list.
        binding.secondary.layoutManager = layoutManager
        binding.secondary.adapter = adapter
    }
}

/** The nested file list sits in the second of the two lists. */
private val DualRecyclerBinding.secondary get() = end
