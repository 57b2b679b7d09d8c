/*
 * Reacts to paging adapter updates by reading and writing the preview fragment's page state
 * directly. Changes reload the current page, inserts choose the starting page, and removals either
 * finish the activity when nothing is left or report a new page position.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.recyclerview.widget.RecyclerView

internal class FilePreviewDataObserver(
    private val fragment: FilePreviewFragment,
) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        // A change reloads only when currentPage equals previousPage, and previousPage is reset to
        // NO_POSITION before loadPage runs.
        if (fragment.currentPage == fragment.previousPage) {
            val position = fragment.currentPage
            fragment.previousPage = RecyclerView.NO_POSITION
            fragment.loadPage(position)
        }
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        val defaultImageMessage = fragment.messageArgs ?: return
        // The flag stays true once set; while the snapshot holds one item or fewer, the method
        // returns before any positioning.
        if (!fragment.isPlaybackPaused) {
            fragment.isPlaybackPaused = (fragment.filePreviewAdapter.snapshot().size > 1)
        }
        if (!fragment.isPlaybackPaused) {
            return
        }
        fragment.updateNavigationArrows(fragment.currentPage)
        val filePreviewItems = fragment.filePreviewAdapter.snapshot().items
        if (filePreviewItems.isNotEmpty() && fragment.isPageBound.not()) {
            fragment.isPageBound = (filePreviewItems.size > 1)
            // Open the page of the requested file, falling back to the previously shown page.
            val pagePosition = filePreviewItems.indexOfFirst {
                it.id == defaultImageMessage.fileId && it.ownerId == defaultImageMessage.messageId
            }.takeIf { it > -1 } ?: fragment.previousPage
            // Example: with no matching item and previousPage at NO_POSITION, five items move the
            // pager to index 4, animated.
            if (pagePosition != RecyclerView.NO_POSITION) {
                fragment.binding.viewPagerFilePreview.setCurrentItem(pagePosition, false)
            } else {
                fragment.binding
                    .viewPagerFilePreview
                    .setCurrentItem(fragment.filePreviewAdapter.snapshot().size - 1)
            }
        }
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        when (fragment.filePreviewAdapter.snapshot().size) {
            // Removing the last remaining item finishes the hosting activity.
            0 -> fragment.activity?.finish()
            else -> {
                fragment.popupMenu?.dismiss()
                fragment.popupMenu = null
                // Example: three items with the last removed gives positionStart 2, equal to the
                // new size 2, so NO_POSITION is reported.
                val position = when (positionStart) {
                    0 -> 0
                    fragment.filePreviewAdapter.snapshot().size -> RecyclerView.NO_POSITION
                    else -> positionStart
                }
                fragment.onPageChanged(position)
            }
        }
    }
}
