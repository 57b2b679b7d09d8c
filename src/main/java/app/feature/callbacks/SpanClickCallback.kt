package app.feature.callbacks

import android.view.View

/** A span with an action of its own, run when the text under it is held (see ClickableMovementMethod). */
interface SpanClickCallback {
    fun onClick(widget: View)
}
