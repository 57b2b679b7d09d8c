package app.spans

import android.text.style.ClickableSpan
import android.view.View
import app.text.InteractiveItem

/**
 * Makes a mention, channel or link in message text clickable; the formatter sets listener, and a
 * click passes item to it.
 */
class ItemListenerSpan(val item: InteractiveItem) : ClickableSpan() {
    var listener: ((InteractiveItem) -> Unit)? = null

    override fun onClick(widget: View) {
        listener?.invoke(item)
    }
}
