/*
 * Shows LinkPreviewUI items in a RecyclerView, each bound through a MessageItemViewHolder. Every
 * holder is built with the audio player and text formatter passed to the adapter. All rows use one
 * layout, and each holder receives the parent's width as measured at creation time. Diffing
 * matches rows by id and redraws a row when any displayed preview field differs.
 */
package messages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.audio3.AudioPlayer
import app.ui.binding.LinkPreviewFilesBinding
import app.conversation.messages.MessageItemViewHolder
import app.messages.listeners.CallHandler
import app.text.MessageTextFormatter
import message.ui.LinkPreviewUI

class AudioMessageAdapter(val audioPlayer: AudioPlayer, val textFormatter: MessageTextFormatter) :
    ListAdapter<LinkPreviewUI, RecyclerView.ViewHolder>(
        ItemDiffCallback
    ) {
    /**
     * Never assigned, so every holder receives null for this argument.
     */
    private val placeholder: CallHandler? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder below, so this cast matches; a null item
        // skips binding.
        val viewHolder = holder as MessageItemViewHolder
        val item = getItem(position) as LinkPreviewUI?
        item ?: return
        viewHolder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LinkPreviewFilesBinding.inflate(
            LayoutInflater.from(parent.context), parent as RecyclerView
        )
        // measuredWidth is read once per holder, so it is 0 if the list has not been measured yet.
        return MessageItemViewHolder(
            binding,
            parent.measuredWidth,
            placeholder,
            textFormatter,
            audioPlayer
        )
    }

    object ItemDiffCallback : DiffUtil.ItemCallback<LinkPreviewUI>() {
        override fun areContentsTheSame(oldItem: LinkPreviewUI, newItem: LinkPreviewUI): Boolean =
            oldItem.author == newItem.author
                    && oldItem.description == newItem.description
                    && oldItem.iconUrl == newItem.iconUrl
                    && oldItem.providerName == newItem.providerName
                    && oldItem.thumbnailUrl == newItem.thumbnailUrl
                    && oldItem.title == newItem.title
                    && oldItem.url == newItem.url

        override fun areItemsTheSame(oldItem: LinkPreviewUI, newItem: LinkPreviewUI): Boolean =
            oldItem.id == newItem.id
    }
}
