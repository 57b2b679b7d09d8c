/*
 * Detects taps and long presses on the list's own surface, apart from its item views. An item
 * touch listener sees every gesture but never claims it. On DOWN it hit-tests the children, calls
 * onTouchAction and starts a 300 ms long-press coroutine. CANCEL or a drag cancels that coroutine,
 * and UP cancels it and decides whether the gesture was a click. longPressFired links the
 * coroutine to the UP step.
 */
package com.alrilia.core.platform

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClickableRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private companion object {
        const val NO_INDEX = 0
    }

    /**
     * When true, click and long-click callbacks also fire for touches on a child item; when false,
     * only touches on empty space count.
     */
    var ignoreChildItems: Boolean = false

    private var longPressJob: Job? = null
    /**
     * Set by the long-press job and cleared on every UP, so a release after a long press is not
     * also reported as a click.
     */
    private var longPressFired: Boolean = false

    var onClickAction: () -> Unit = { }
    var onLongClickAction: () -> Unit = { }
    var onTouchAction: (View, MotionEvent) -> Unit = { _, _ -> }

    var hapticEnabled = true

    init {
        addOnItemTouchListener(object : OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_CANCEL -> { longPressJob?.cancel() }
                    // A move that has started dragging the list is a scroll, not a long press.
                    MotionEvent.ACTION_MOVE -> { if (rv.scrollState == SCROLL_STATE_DRAGGING) longPressJob?.cancel() }
                }

                if (e.action == MotionEvent.ACTION_DOWN || e.action == MotionEvent.ACTION_UP) {
                    val x = e.x.toInt()
                    val y = e.y.toInt()
                    var actionIndex = NO_INDEX
                    var childView: View? = null

                    // Takes the first child, in child order, whose hit rect holds the point; for
                    // example, a touch at (40, 150) hits a child spanning x 0..1080, y 100..200.
                    for (index in 0 until childCount) {
                        val child = getChildAt(index)
                        val childRect = Rect()
                        child.getHitRect(childRect)
                        if (childRect.contains(x, y)) {
                            childView = child
                            actionIndex = index
                            break
                        }
                    }

                    val onItem = childView != null

                    // Handle on click; a release that ends a drag of the list is no click
                    if (e.action == MotionEvent.ACTION_UP) {
                        longPressJob?.cancel()
                        if (!longPressFired && rv.scrollState != SCROLL_STATE_DRAGGING && (ignoreChildItems || !onItem)) {
                            onClickAction()
                        }
                        longPressFired = false
                        return false
                    }

                    onTouchAction(rv, e)
                    // Without a lifecycle owner no job starts, so no long press can fire; with
                    // one, the job ends with that lifecycle.
                    longPressJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                        delay(300L)
                        // Haptic feedback comes even when the touch is on an item and the callback
                        // below is skipped.
                        if (hapticEnabled) rv.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

                        if (ignoreChildItems || !onItem) {
                            onLongClickAction()
                        }
                        longPressFired = true
                    }
                }

                // Never intercepting leaves scrolling and child clicks to the RecyclerView, so
                // onTouchEvent below is not called for this listener.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                return
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                return
            }
        })
    }
}
