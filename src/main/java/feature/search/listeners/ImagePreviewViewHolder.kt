/*
 * Shows one image in the preview list: bind asks loadBigImage to load the item's path and then
 * switches the preview, progress and failure views by the outcome, and listenerDispatchLambda
 * simply calls bind again to retry.
 */
package feature.search.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FilePreviewImageItemBinding
import app.ui.loadBigImage
import files.preview.ImageFilePreviewItem
import preview.adapter.PreviewAdapterCallbacks

class ImagePreviewViewHolder(
    val binding: FilePreviewImageItemBinding,
    val listener: PreviewAdapterCallbacks
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.preview.setOnClickListener(ResetClickListener(this))
    }

    /**
     * Either the preview or the failure view ends up visible, never both, and the progress view is
     * hidden in both outcomes; nothing here makes it visible again.
     */
    fun bind(item: ImageFilePreviewItem) {
        binding.preview.loadBigImage(
            item.path,
            successAction = {
                binding.preview.visibility = View.VISIBLE
                binding.progress.visibility = View.GONE
                binding.failure.visibility = View.GONE
            },
            failAction = {
                binding.preview.visibility = View.GONE
                binding.progress.visibility = View.GONE
                binding.failure.visibility = View.VISIBLE
            }
        )
    }

    /** A click on the failure image loads the item again. */
    fun listenerDispatchLambda(item: ImageFilePreviewItem) = bind(item)
}
