/*
 * Finds the holder for one adapter position in the pager's inner RecyclerView and rebinds it with
 * the item.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.recyclerview.widget.RecyclerView
import app.conversation.fileviewholder.AudioFileViewHolder
import files.preview.AudioFilePreviewItem
import files.preview.FilePreviewItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Waits for the pager to lay out, then binds the audio holder at the position.
suspend fun FilePreviewFragment.mediaDownloadProgressTask(
    scope: CoroutineScope,
    itemPosition: Int,
    item: FilePreviewItem
) {
    delay(100L)
    // Returns early if the scope was cancelled during the delay, before the binding is touched.
    if (!scope.isActive) return
    val viewPager = binding!!.viewPager
    val viewHolder = viewPager
        .getChildAt(0)
        .let { it as RecyclerView }
        .findViewHolderForAdapterPosition(itemPosition)
        // This is null when the position has no holder or a holder of another type, and then
        // nothing is bound.
        as? AudioFileViewHolder
    viewHolder?.bindItem((item as AudioFilePreviewItem).toFileItem())
}
