/*
 * Holds a row for UnsupportedFilePreviewItem entries; it binds nothing itself and only forwards a
 * given item to onUnsupportedFileClick on the shared callbacks.
 */
package feature.search.listeners

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FilePreviewUnsupportedListItemBinding
import files.preview.UnsupportedFilePreviewItem
import preview.adapter.PreviewAdapterCallbacks

class GenericFileViewHolder(
    val binding: FilePreviewUnsupportedListItemBinding,
    val listener: PreviewAdapterCallbacks
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    /** Passes a click on the download button to the screen. */
    fun listenerDispatchLambda(item: UnsupportedFilePreviewItem) = listener.onUnsupportedFileClick(item)
}
