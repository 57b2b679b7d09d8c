/*
 * A ClickableSpan that ignores clicks arriving within minIntervalMillis of the last one, and draws
 * itself with the given or default link color and optional underline.
 */
package app.text.links

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import kotlin.math.absoluteValue

abstract class DebouncedClickableSpan @JvmOverloads constructor(
    private val minIntervalMillis: Long = 500L,
    private val underlined: Boolean = true,
    @ColorInt private val linkColor: Int? = null
) : ClickableSpan() {

    private var lastClickTime: Long? = null

    protected abstract fun onDebouncedClick()

    /**
     * Final, so subclasses react only through onDebouncedClick; e.g. clicks at 0, 300 and 900 ms
     * with the 500 ms default fire at 0 and 900.
     */
    final override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        val last = lastClickTime
        lastClickTime = now

        if (last == null || (now - last).absoluteValue > minIntervalMillis) {
            onDebouncedClick()
        }
    }

    final override fun updateDrawState(ds: TextPaint) {
        ds.color = linkColor ?: ds.linkColor
        ds.isUnderlineText = underlined
    }
}
