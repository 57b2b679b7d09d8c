/*
 * Waits 100 ms, then asks the video preview holder at one pager position to play its item, unless
 * the scope was cancelled during the wait.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FilePreviewBinding
import app.preview.FilePreviewItem
import app.preview.VideoFilePreviewItem
import fenvaro.adapter.VideoPreviewViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class MediaItemRefreshCoroutine(
    private val fragment: FilePreviewFragment,
    private val position: Int,
    private val item: FilePreviewItem,
) {

    suspend fun refresh(scope: CoroutineScope) {
        kotlinx.coroutines.delay(100L)
        if (scope.isActive) {
            (fragment.binding as FilePreviewBinding).let { binding ->
                val coordinatorLayout = binding.pager.getChildAt(0)
                val recyclerView = coordinatorLayout as RecyclerView
                // This is null if that position has no holder laid out, so the type check below
                // skips playback.
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)

                if (viewHolder is VideoPreviewViewHolder) {
                    // The item must be a VideoFilePreviewItem, or this cast throws.
                    viewHolder.playVideo(item as VideoFilePreviewItem)
                }
            }
        }
    }
}
