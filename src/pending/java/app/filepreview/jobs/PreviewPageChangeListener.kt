/*
 * Handles ViewPager2 page selection by recording the new page in the fragment. When the user has
 * moved exactly one page, it also stops the video preview on the page just left and resets both
 * players. In every case it then hands the index to onPageChanged.
 */
package app.filepreview.jobs

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.auth.findLifecycleOwner
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment
import kotlin.math.abs
import kotlinx.coroutines.launch
import fenvaro.adapter.VideoPreviewViewHolder
import fenvaro.adapter.VideoStopStateCoroutine

internal class PreviewPageChangeListener(private val fragment: FilePreviewFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(index: Int) {
        val prevPosition = fragment.currentPage
        fragment.currentPage = index
        val prevPendingPosition = fragment.pendingPosition
        fragment.pendingPosition = fragment.filePreviewAdapter.E().d()
        // The stop step is skipped only when the old pending value was 1 and the new one exceeds
        // 1; for example, 1 then 3 skips it, but 1 then 1 runs it.
        if (prevPendingPosition != 1 || fragment.pendingPosition <= 1) {
            val currentPageChanged = abs(fragment.currentPage - prevPosition) == 1
            if (currentPageChanged) {
                // ViewPager2's first child is its internal RecyclerView, which gives access to the
                // view holder of the previous page.
                val recyclerView = fragment.binding.viewPager.getChildAt(0) as RecyclerView
                // The cast yields null when the old page is not a video holder or is not bound; in
                // that case only the players are reset.
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(prevPosition) as? VideoPreviewViewHolder
                viewHolder?.let {
                    viewHolder.loadJob?.cancel(null)
                    viewHolder.previewShown = false
                    val rootView = viewHolder.binding.root
                    findLifecycleOwner(rootView)?.launch {
                        VideoStopStateCoroutine(viewHolder).start(this)
                    }
                }
                fragment.videoPlayer.release()
                fragment.audioPlayer.stop()
            }
        }
        fragment.onPageChanged(index)
    }
}
