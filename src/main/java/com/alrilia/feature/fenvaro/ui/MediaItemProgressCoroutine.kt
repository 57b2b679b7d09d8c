/*
 * Waits 100 ms, then re-binds the audio preview item at one adapter position in the fragment's
 * pager. It reaches the view holder through the pager's first child, which is cast to
 * RecyclerView.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FilePreviewBinding
import app.conversation.files.AudioFileViewHolder
import app.preview.AudioFilePreviewItem
import app.preview.FilePreviewItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class MediaItemProgressCoroutine(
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
            // This is null when no holder is laid out for that position, and the type check below
            // then skips the bind.
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)

            if (viewHolder is AudioFileViewHolder) {
                // The item must be an AudioFilePreviewItem, or this cast throws.
                val fileItem = (item as AudioFilePreviewItem)
                viewHolder.bind(fileItem.toFileItem())
            }
        }
    }
}
