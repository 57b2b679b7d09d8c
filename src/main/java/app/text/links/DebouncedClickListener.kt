/*
 * Drops clicks that come within minIntervalMillis of the previous click, passing the rest to
 * onDebouncedClick.
 */
package app.text.links

import android.view.View
import kotlin.math.absoluteValue

abstract class DebouncedClickListener(
    private val minIntervalMillis: Long = 500L
) : View.OnClickListener {

    private var lastClickTime: Long? = null

    protected abstract fun onDebouncedClick()

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        val last = lastClickTime
        // Stored even for dropped clicks, so taps every 300 ms keep being dropped.
        lastClickTime = now

        if (last == null || (now - last).absoluteValue > minIntervalMillis) {
            onDebouncedClick()
        }
    }
}
