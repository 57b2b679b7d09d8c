/*
 * Keeps the preview pager on the right page as the paging adapter's contents change. Every
 * callback reads and writes shared fields of the fragment (current and initial position, the
 * loading and initial-position flags, the popup menu), so the fragment owns that state while the
 * observer is attached. A change starts playback once the initial page is reached. An insert jumps
 * to the file that was opened. A removal either closes the screen or picks the page to show next.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FilePreviewBinding

class FilePreviewObserver(private val fragment: FilePreviewFragment) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        val currentPosition = fragment.currentPosition

        if (currentPosition == fragment.initialPosition) {
            // Resetting to -1 means playback starts only on the first change that lands on the
            // initial page.
            fragment.initialPosition = -1
            fragment.playPage(currentPosition)
        }
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        val messageData = fragment.getMessageData() ?: return
        // Once isLoading is true it stays true; it first turns on when the snapshot holds more
        // than one item.
        fragment.isLoading = fragment.isLoading || fragment.filePreviewAdapter.snapshot().size > 1

        if (!fragment.isLoading) return

        fragment.updateArrowState(fragment.currentPosition)

        val items = fragment.filePreviewAdapter.snapshot().items
        if (items.isNotEmpty() && !fragment.isInitialPositionSet) {
            // After a single-item insert the flag stays false, so a later insert can still search
            // for the opened file.
            fragment.isInitialPositionSet = items.size > 1
            val fileIndex = items.indexOfFirst { it.id == messageData.fileId && it.messageId == messageData.messageId }
            val position = if (fileIndex > -1) fileIndex else fragment.initialPosition
            with(fragment.binding as FilePreviewBinding) {
                if (position != -1) {
                    viewPager.setCurrentItem(position, false)
                } else {
                    // With no matching file and no initial position, the pager goes to the last
                    // loaded item.
                    viewPager.setCurrentItem(fragment.filePreviewAdapter.snapshot().size - 1)
                }
            }
        }
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        val count = fragment.filePreviewAdapter.snapshot().size
        if (count == 0) {
            fragment.activity?.finish()
            return
        }

        fragment.popupMenu?.dismiss()
        fragment.popupMenu = null

        // A removal at the start shows page 0. A removal at the end gives -1: for example,
        // removing the last of five items gives positionStart 4 and a new count of 4. Any other
        // removal shows the page that now sits at positionStart.
        val position =
            when (positionStart) {
                0 -> 0
                count -> -1
                else -> positionStart
            }
        fragment.showPageAfterRemoval(position)
    }
}
