package app.linkify

import android.view.View

/**
 * A detected link whose click hands its url to [onInteractiveItem] instead of opening it.
 */
class UrlClickSpan(
    url: String,
    private val onInteractiveItem: (url: String) -> Unit,
) : LinkSpan(url) {

    override fun onClick(widget: View) {
        onInteractiveItem(url)
    }
}
