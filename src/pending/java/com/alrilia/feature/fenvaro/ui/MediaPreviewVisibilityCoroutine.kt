/*
 * Waits 100 ms, then re-binds the image preview holder at one pager position if its image is still
 * hidden, and sets its progress bar visible before binding. Nothing happens if the scope is
 * cancelled, if no holder is laid out at that position, or if the holder is not an
 * ImagePreviewViewHolder.
 */
package com.alrilia.feature.fenvaro.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FilePreviewBinding
import app.preview.FilePreviewItem
import app.preview.ImageFilePreviewItem
import fenvaro.adapter.ImagePreviewViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class MediaPreviewVisibilityCoroutine(
    private val fragment: FilePreviewFragment,
    private val position: Int,
    private val item: FilePreviewItem,
) {

    suspend fun refresh(scope: CoroutineScope) {
        kotlinx.coroutines.delay(100L)
        if (scope.isActive) {
            val binding = fragment.binding as FilePreviewBinding
            val coordinatorLayout = binding.pager.getChildAt(0)
            val recyclerView = coordinatorLayout as RecyclerView
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)

            if (viewHolder is ImagePreviewViewHolder) {
                val fileItem = item as ImageFilePreviewItem
                // Inside apply, this.binding is the holder's own binding, not the fragment binding
                // read above.
                viewHolder.apply {
                    // Load the image again only while it is not shown yet
                    if (this.binding.imagePreview.visibility != View.VISIBLE) {
                        this.binding.progressBar.visibility = View.VISIBLE
                        bind(fileItem)
                    }
                }
            }
        }
    }
}
