/*
 * A link span with no URL that draws itself through SpanDrawer, gets its plain text from
 * PlainTextExtractor and reports no accessibility text or content description.
 */
package app.text

import android.text.Editable
import android.text.style.URLSpan
import app.callbacks.Attributes
import app.feature.callbacks.AccessibleSpan
import app.feature.callbacks.PlainTextExtractor
import app.feature.callbacks.SpanDrawer

class LinkSpan protected constructor() : URLSpan(null as String?), SpanTag, AccessibleSpan {

    override fun drawStyled(output: Editable, start: Int, end: Int) = SpanDrawer.draw(start, end, output, this)
    /**
     * Reading state before it is assigned throws UninitializedPropertyAccessException.
     */
    override lateinit var state: Attributes

    override fun getPlainText() = PlainTextExtractor.extract(this)
    override fun getAccessibilityText(): String? = null
    override fun getContentDescription(): String? = null
}
