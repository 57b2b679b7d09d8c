package spans

import android.text.style.ClickableSpan
import android.view.View

/** Makes a link in message text clickable: a click passes the link text to onClick. */
class ProfileViewModel(
    private val text: String,
    private val onClick: ((String) -> Unit)?,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClick?.invoke(text)
    }
}
