/*
 * Handles ViewPager2 page changes. It records the new position and pending index on the fragment,
 * stops video and audio playback when the page actually moves, and then passes the position to the
 * fragment.
 */
package app.filepreview3

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.FilePreviewBinding
import app.ui.lifecycleScopeOf
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment
import feature.search.listeners.VideoPreviewViewHolder
import feature.search.listeners.runVideoStoppedState
import kotlinx.coroutines.launch
import kotlin.math.abs

class FilePreviewPageChangeListener(private val fragment: FilePreviewFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val oldPosition = fragment.currentPosition
        fragment.currentPosition = position
        val oldPendingIndex = fragment.pendingIndex
        // pendingIndex becomes the adapter snapshot's item count. The previous value is kept to
        // decide whether to skip cleanup.
        fragment.pendingIndex = fragment.filePreviewAdapter.snapshot().size

        val showingFirst = oldPendingIndex == 1
        val movedBackwardsFromFirst = fragment.pendingIndex > 1
        // Cleanup is skipped only when the old pending index was 1 and the new count is above 1,
        // for example an old value of 1 with a snapshot size of 5.
        if (!showingFirst || !movedBackwardsFromFirst) {
            val distance = abs(fragment.currentPosition - oldPosition)
            // Any move to another page stops playback and resets the old holder.
            if (distance >= 1) {
                val binding = fragment.binding as FilePreviewBinding
                // ViewPager2's first child is its internal RecyclerView, which is how this code
                // reaches the old page's view holder.
                val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
                // Returns null if the old page is no longer laid out, and the safe cast then skips
                // the video reset.
                val holder = recyclerView.findViewHolderForAdapterPosition(oldPosition)
                (holder as? VideoPreviewViewHolder)?.let { videoHolder ->
                    videoHolder.progressJob?.cancel()
                    videoHolder.previewVisible = false
                    videoHolder.binding.root.lifecycleScopeOf()?.launch {
                        runVideoStoppedState(videoHolder)
                    }
                }

                with(fragment) {
                    videoPlayer.stop()
                    audioPlayer.stop()
                }
            }
        }
        // Runs on every selection, whether or not playback was stopped.
        fragment.onPageSelected(position)
    }
}
