/*
 * Applies a 500 ms debounce to a ClickableSpan: onDebouncedClick runs on the first click and then
 * only after a gap over 500 ms.
 */
package app.insets

import android.text.style.ClickableSpan
import android.view.View
import kotlin.math.abs

abstract class DebouncedClickableSpan : ClickableSpan() {
    private var lastClickTime: Long? = null
    private val debounceIntervalMs = 500L

    override fun onClick(view: View) {
        val lastMillis = lastClickTime
        val currentTimeMillis = System.currentTimeMillis()
        lastClickTime = currentTimeMillis

        // Clicks at 1000 and 1600 ms both pass; abs also lets a clock moved backwards count its
        // gap.
        if (lastMillis == null || abs(currentTimeMillis - lastMillis) > debounceIntervalMs) {
            onDebouncedClick()
        }
    }

    abstract fun onDebouncedClick()
}
