package com.alrilia.feature.fenvaro.ui

import androidx.recyclerview.widget.RecyclerView
import feature.search.listeners.VideoPreviewViewHolder
import files.preview.FilePreviewItem
import files.preview.VideoFilePreviewItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Waits for the pager to lay out, then hands the item to the video holder at its position.
suspend fun FilePreviewFragment.mediaImageRebindTask(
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
        // as? yields null when no video holder is bound at the position, so nothing plays.
        as? VideoPreviewViewHolder
    // item must be a VideoFilePreviewItem, or the cast throws.
    viewHolder?.startPlayback(item as VideoFilePreviewItem)
}
