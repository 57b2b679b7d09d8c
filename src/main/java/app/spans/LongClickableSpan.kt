package app.spans

import android.view.View

/**
 * A text span that reacts to a long press; ClickableMovementMethod calls it after a 300 ms press.
 */
interface LongClickableSpan {
    fun onLongClick(widget: View)
}
