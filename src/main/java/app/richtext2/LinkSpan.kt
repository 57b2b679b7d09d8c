package app.richtext2

import android.text.style.URLSpan
import app.editor.SpanAttributes
import app.spans.SpanHandler

/**
 * link is the URL passed to URLSpan (null for a span made without one). Size and tag are always
 * null.
 */
public class LinkSpan(val link: String?) : URLSpan(link), MarkdownStyle, SpanHandler {
    protected constructor() : this(null)

    override val size: String?
        get() = null

    override val tag: String?
        get() = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    override lateinit var attributes: SpanAttributes
}
