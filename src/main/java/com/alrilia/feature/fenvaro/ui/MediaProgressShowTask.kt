package com.alrilia.feature.fenvaro.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FilePreviewImageItemBinding
import feature.search.listeners.ImagePreviewViewHolder
import files.preview.FilePreviewItem
import files.preview.ImageFilePreviewItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Waits for the pager to lay out, then reloads the image at the position if it is not shown yet.
suspend fun FilePreviewFragment.mediaProgressShowTask(
    scope: CoroutineScope,
    itemPosition: Int,
    item: FilePreviewItem
) {
    delay(100L)
    // Stop if the scope was cancelled during the delay.
    if (!scope.isActive) return
    val viewPager = binding!!.viewPager
    val viewHolder = viewPager
        .getChildAt(0)
        .let { it as RecyclerView }
        .findViewHolderForAdapterPosition(itemPosition)
        // as? yields null when no image holder is bound at the position; nothing happens.
        as? ImagePreviewViewHolder
    if (viewHolder != null) {
        with(viewHolder.binding) {
            // An image already shown is left alone. Otherwise the failure view is hidden and
            // progress shown before rebinding.
            if (imagePreview.visibility != View.VISIBLE) {
                imageFailure.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                // item must be an ImageFilePreviewItem, or the cast throws.
                viewHolder.bind(item as ImageFilePreviewItem)
            }
        }
    }
}

// The binding names its views by role; these give them the names the preview code uses.
private val FilePreviewImageItemBinding.imagePreview get() = preview
private val FilePreviewImageItemBinding.progressBar get() = progress
private val FilePreviewImageItemBinding.imageFailure get() = failure
