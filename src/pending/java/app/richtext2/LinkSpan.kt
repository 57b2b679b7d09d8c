package app.richtext2

import android.text.style.URLSpan
import app.editor.SpanAttributes
import app.spans.SpanHandler

/**
 * Passes a null URL to URLSpan. Size and tag are always null.
 */
public class LinkSpan protected constructor() : URLSpan(null as String?), MarkdownStyle, SpanHandler {
    override val size: String?
        get() = null

    override val tag: String?
        get() = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    override lateinit var attributes: SpanAttributes
}
