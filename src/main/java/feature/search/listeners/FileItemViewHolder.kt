/*
 * Holds one document row in the search list; the constructor attaches a click listener to the
 * row's root, and listenerDispatchLambda forwards a given item to the callbacks'
 * onDocumentOpenClick.
 */
package feature.search.listeners

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FileItemBinding
import files.preview.DocumentFilePreviewItem
import preview.adapter.PreviewAdapterCallbacks

class FileItemViewHolder(
    val binding: FileItemBinding,
    val listener: PreviewAdapterCallbacks
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener(SearchNavClickListener(0, this))
    }

    /** Passes a click on the open button to the screen. */
    fun listenerDispatchLambda(item: DocumentFilePreviewItem) = listener.onDocumentOpenClick(item)
}
