/*
 * Turns touches on a TextView's spannable text into span clicks, with a separate action for a held
 * touch. A press on a ClickableSpan starts a delayed coroutine that, if it finishes, runs the
 * SpanClickCallback span at that spot and sets clickConsumed. The release cancels that job and
 * calls the ClickableSpan's onClick unless clickConsumed is set. pendingJob and clickConsumed live
 * on the instance, so every widget using the shared instance shares them, and each release or
 * cancel resets them.
 */
package app.text.links

import android.text.Selection
import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import app.auth.findLifecycleOwner
import app.feature.callbacks.SpanClickCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class ClickableMovementMethod : BaseMovementMethod() {

    companion object {
        /**
         * Created on first access and reused, so one object serves every widget it is set on.
         */
        val instance: ClickableMovementMethod by lazy { ClickableMovementMethod() }
    }

    private var pendingJob: Job? = null
    private var clickConsumed = false

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.actionMasked
        val animDuration = 300L
        if (action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture drops the pending hold action before it can run and clears the flag.
            pendingJob?.cancel()
            clickConsumed = false
        }

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            // Event coordinates are relative to the view; removing padding and adding scroll gives
            // layout coordinates, e.g. x 120 with left padding 16 and scrollX 0 gives 104.
            var x = event.x.toInt()
            var y = event.y.toInt()
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val clickables =
                buffer.getSpans(off, off, ClickableSpan::class.java)
            val customClickables =
                buffer.getSpans(off, off, SpanClickCallback::class.java)

            // Touches beside the text of the line are consumed; a release there ends any pending hold
            if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
                if (action == MotionEvent.ACTION_UP) {
                    pendingJob?.cancel()
                    clickConsumed = false
                }
                return true
            }

            if (clickables.isNotEmpty()) {
                when (action) {
                    MotionEvent.ACTION_UP -> {
                        pendingJob?.cancel()
                        // clickConsumed is true only when the hold action already ran for this
                        // press, so the tap click is skipped.
                        if (!clickConsumed) {
                            try {
                                // Only the first span at the offset is clicked; a throwing handler
                                // is logged and the event is still consumed.
                                clickables[0].onClick(widget)
                            } catch (e: Throwable) {
                                Timber.e(e)
                            }
                        }
                        clickConsumed = false
                    }
                    MotionEvent.ACTION_DOWN -> {
                        // A held touch runs the custom span action and suppresses the following click
                        pendingJob = widget.findLifecycleOwner()?.launch {
                            kotlinx.coroutines.delay(animDuration)
                            try {
                                customClickables[0].onClick(widget)
                                clickConsumed = true
                            } catch (e: Throwable) {
                                clickConsumed = false
                                Timber.e(e)
                            }
                        }
                    }
                }
                return true
            } else {
                // Touches outside any span clear the selection before the base handling; a release
                // there ends any pending hold
                if (action == MotionEvent.ACTION_UP) {
                    pendingJob?.cancel()
                    clickConsumed = false
                }
                Selection.removeSelection(buffer)
            }
        }

        // MOVE and other actions, and presses or releases outside spans, go to the base method.
        return super.onTouchEvent(widget, buffer, event)
    }

    override fun canSelectArbitrarily() = false

    override fun initialize(widget: TextView, text: Spannable) {
        Selection.removeSelection(text)
    }
}
