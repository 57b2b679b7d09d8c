package app.formatting

import android.text.style.URLSpan
import app.editor.SpanAttributes

/** A link in the editor text; url is the address it opens. */
class LinkSpan(url: String) : URLSpan(url), SpanHandler {
    override val name = "a"
    override val tag: String
        get() = name
    override var style = SpanAttributes()
}
