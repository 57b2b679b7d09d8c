package app.feature.callbacks

import android.text.TextPaint
import android.text.style.URLSpan
import app.ui.actions.LinkStyle

/**
 * A link in message text, drawn in the color of [linkStyle]. [autoDetected] tells a link found in
 * the typed text from one set by hand.
 */
open class UrlSpan(
    url: String?,
    val linkStyle: LinkStyle,
    val autoDetected: Boolean,
) : URLSpan(url) {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = linkStyle.color
    }
}
