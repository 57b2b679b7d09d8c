package app.conversation.files

import app.binding.CardViewBinding
import app.audio3.AudioPlayer
import app.messages.listeners.CallHandler
import com.alrilia.feature.conversation.FileItem
import filepreview2.PreviewListener

/** Builds an [AudioFileViewHolder] from the adapter's player, long-press handler and click listener. */
fun AudioFileViewHolder(
    binding: CardViewBinding,
    audioListener: AudioPlayer?,
    delegate: CallHandler?,
    clickListener: ((FileItem) -> Unit)?,
    callbacks: PreviewListener?
): AudioFileViewHolder = AudioFileViewHolder(
    binding = binding,
    player = audioListener,
    actions = delegate,
    onItemClick = clickListener,
    callbacks = callbacks
)
