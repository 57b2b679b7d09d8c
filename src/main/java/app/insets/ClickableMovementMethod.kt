/*
 * Routes taps on a TextView's text to the ClickableSpan under the finger, and after a 300 ms hold
 * on a link calls the LongClickableSpan there. On press it highlights the link's range and starts
 * a delayed job in the view's lifecycle scope. On release it cancels that job and runs the click
 * unless the long press already fired. The suppressNextClick flag carries that outcome from the
 * job to the release handler, so touches are expected as press then release. One lazily built
 * instance is exposed for sharing.
 */
package app.insets

import android.text.Selection
import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import app.spans.LongClickableSpan
import app.ui.lifecycleScopeOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class ClickableMovementMethod : BaseMovementMethod() {

    companion object {

        private val lazyInstance = lazy { ClickableMovementMethod() }

        val instance: ClickableMovementMethod
            get() = lazyInstance.value
    }

    /**
     * Pending long-press job, replaced on each press that lands on a link.
     */
    private var clickJob: Job? = null
    /**
     * Set after a successful long press so the following release skips onClick, and cleared on
     * every press.
     */
    private var suppressNextClick: Boolean = false

    /**
     * Clears any leftover selection when the method is attached, so no link starts out
     * highlighted.
     */
    override fun initialize(widget: TextView, text: Spannable) {
        Selection.removeSelection(text)
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {

        val action = event.actionMasked

        if (action == MotionEvent.ACTION_CANCEL) {
            clickJob?.cancel()
        }

        if (action == MotionEvent.ACTION_DOWN) {
            suppressNextClick = false
        }

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            // Converts the touch point to layout coordinates by subtracting padding and adding
            // scroll, e.g. x 50 with 16 left padding and scrollX 0 gives 34.
            var x = event.x.toInt()
            var y = event.y.toInt()
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val link = buffer.getSpans(off, off, ClickableSpan::class.java)
            // If no LongClickableSpan sits at the offset, longClick[0] throws inside runCatching,
            // which is logged and leaves the click enabled.
            val longClick = buffer.getSpans(off, off, LongClickableSpan::class.java)

            if (link.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    clickJob?.cancel()
                    if (!suppressNextClick) {
                        runCatching { link[0].onClick(widget) }
                            .onFailure { Timber.e(it) }
                    }
                    suppressNextClick = false
                }
                else {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]))
                    // When lifecycleScopeOf gives null, no job starts and no long press can fire.
                    clickJob = widget.lifecycleScopeOf()?.launch {
                        delay(300L)
                        runCatching { longClick[0].onLongClick(widget) }
                            .onSuccess { suppressNextClick = true }
                            .onFailure {
                                suppressNextClick = false
                                Timber.e(it)
                            }
                    }
                }
                // Consuming link touches keeps the base class from handling them.
                return true
            }
            else {
                // Touching outside links clears any highlight left from an earlier press; a
                // release there drops the pending long press.
                if (action == MotionEvent.ACTION_UP) clickJob?.cancel()
                Selection.removeSelection(buffer)
            }
        }

        // Touches off links and all other actions fall through to BaseMovementMethod.
        return super.onTouchEvent(widget, buffer, event)
    }

    /**
     * Refuses arbitrary selection, so the only highlight is the one set on a link press.
     */
    override fun canSelectArbitrarily(): Boolean {
        return false
    }

}
