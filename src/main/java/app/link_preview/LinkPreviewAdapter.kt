/*
 * Shows a list of link previews, each bound through a FileMessageViewHolder built from an inflated
 * LinkPreviewFilesBinding. The formatter, timezone store and player passed to the constructor go
 * unchanged to every holder. Items arrive through ListAdapter.submitList, and the diff callback
 * decides which rows rebind.
 */
package app.link_preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.filepreview.ui.FileMessageViewHolder
import app.messageui.LinkPreviewUi
import app.richtext2.RichTextEditor
import app.ui.binding.LinkPreviewFilesBinding
import app.workspace.UserIdStore
import app.audio3.AudioPlayer
import call.queue.CallEventListener

class LinkPreviewAdapter(
    private val textFormatter: RichTextEditor,
    private val workspaceTimezone: UserIdStore,
    private val audioPlayer: AudioPlayer
) :
    ListAdapter<LinkPreviewUi, RecyclerView.ViewHolder>(LinkPreviewDiffCallback) {

    private val clickListener: CallEventListener? = null

    /**
     * Every holder comes from onCreateViewHolder, so the cast holds. A null item leaves the holder
     * as it was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FileMessageViewHolder).bind(getItem(position) ?: return)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The holder gets the parent's measured width at creation time, which is 0 if the list has
        // not been measured yet.
        val binding = LinkPreviewFilesBinding.inflate(LayoutInflater.from(parent.context), parent as RecyclerView)
        return FileMessageViewHolder(
            binding = binding,
            screenWidth = parent.measuredWidth,
            listener = clickListener,
            textFormatter = textFormatter,
            workspaceTimezone = workspaceTimezone,
            imageLoader = audioPlayer
        )
    }

    /**
     * Rows match by id. A matched row rebinds only when one of the seven compared fields differs,
     * so a change to any other LinkPreviewUi field leaves the shown row as it was.
     */
    private object LinkPreviewDiffCallback : DiffUtil.ItemCallback<LinkPreviewUi>() {
        override fun areItemsTheSame(oldItem: LinkPreviewUi, newItem: LinkPreviewUi): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: LinkPreviewUi, newItem: LinkPreviewUi): Boolean =
            oldItem.author == newItem.author &&
                    oldItem.description == newItem.description &&
                    oldItem.iconUrl == newItem.iconUrl &&
                    oldItem.providerName == newItem.providerName &&
                    oldItem.thumbnailUrl == newItem.thumbnailUrl &&
                    oldItem.title == newItem.title &&
                    oldItem.url == newItem.url
    }
}
