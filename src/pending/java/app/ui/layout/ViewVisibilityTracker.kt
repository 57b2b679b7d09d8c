/*
 * Reports when a video renderer view changes size or is on screen, by comparing current visibility
 * and size with the last values seen and notifying observers. Construction registers global-layout
 * and scroll listeners on the view's tree observer and stores the tracker in the view's
 * viewVisibility property. detach undoes all of that and drops observers and queued handler work,
 * and should be called before the tracker is discarded.
 */
package app.ui.layout

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import com.alrilia.feature.calls.custom.renderer.VideoRenderer
import track.Track

internal class ViewVisibilityTracker(private val view: VideoRenderer) : VisibilityObservable() {

    /**
     * Starts at 0x0 and not visible, so a first check on a hidden, unlaid-out view notifies
     * nobody.
     */
    private var lastSize = Track.Size(0, 0)
    private var lastVisible = false
    private val handler = Handler(Looper.getMainLooper())
    private val layoutListener = LayoutListener(this)
    private val scrollListener = ScrollListener(this)

    override fun detach() {
        deleteObservers()
        handler.removeCallbacksAndMessages(null)
        view.run {
            viewTreeObserver.removeOnScrollChangedListener(scrollListener)
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            // Clear the host's reference only if it still points here, so a newer tracker set on
            // the same view is kept.
            if (this is TrackerHost && this.viewVisibility == this@ViewVisibilityTracker) {
                this.viewVisibility = null
            }
        }
    }

    fun notifyIfChanged() {
        val visible = isRectVisible()
        val size = viewSize()
        // Notifies on every check while the view is on screen, and also when its size differs from
        // lastSize or it has just gone off screen.
        if (size != lastSize || visible || visible != lastVisible) {
            lastSize = size
            lastVisible = visible
            setChanged()
            notifyObservers()
        }
    }

    override fun viewSize(): Track.Size =
        with(view) { Track.Size(width, height) }

    /**
     * Scratch objects reused by every isRectVisible call instead of being allocated per check.
     */
    private val locationBuffer = IntArray(2)
    private val rect = Rect()
    private val displayFrame = Rect()

    override fun isRectVisible(): Boolean =
        with(view) {
            windowVisibility == View.VISIBLE && isVisibleInHierarchy(this) && run {
                getLocationInWindow(locationBuffer)
                val x = locationBuffer[0]
                val y = locationBuffer[1]
                rect.set(x, y, x + width, y + height)
                getWindowVisibleDisplayFrame(displayFrame)
                // Moves the visible frame to origin 0,0 to match the in-window coordinates of
                // rect; with a 1080x1920 frame, a 200-high view at y=1900 overlaps it and one at
                // y=2000 does not.
                displayFrame.offset(-displayFrame.left, -displayFrame.top)
                // intersect reports whether the two overlap and also trims rect, which is only
                // scratch here.
                rect.intersect(displayFrame)
            }
        }

    companion object {
        /**
         * This function is to check if view and all its ancestors is visible.
         */
        private fun isVisibleInHierarchy(view: View): Boolean =
            with(view) {
                // Recursion stops at the first parent that is not a View, which counts as visible.
                visibility == View.VISIBLE && (parent as? View)?.let { isVisibleInHierarchy(it) }
                    ?: true
            }
    }

    internal interface TrackerHost {
        var viewVisibility: ViewVisibilityTracker?
    }

    init {
        view.apply {
            viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            viewTreeObserver.addOnScrollChangedListener(scrollListener)
            viewVisibility = this@ViewVisibilityTracker
        }
    }
}
