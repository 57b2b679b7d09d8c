/*
 * Base click listener that forwards a click to onDebouncedClick only when more than 500 ms have
 * passed since the previous click.
 */
package app.insets

import android.view.View
import kotlin.math.abs

abstract class DebouncedClickListener : View.OnClickListener {
    
    private var lastClickTime: Long? = null
    private val debounceIntervalMs = 500L

    override fun onClick(view: View) {
        val lastMillis = lastClickTime
        val currentTimeMillis = System.currentTimeMillis()
        // Every click, even a dropped one, restarts the window, so steady taps 400 ms apart let
        // only the first through.
        lastClickTime = currentTimeMillis

        if (lastMillis == null || abs(currentTimeMillis - lastMillis) > debounceIntervalMs) {
            onDebouncedClick()
        }
    }

    abstract fun onDebouncedClick()
}
