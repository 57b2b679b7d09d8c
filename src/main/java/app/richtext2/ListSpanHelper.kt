/*
 * Attaches a list leading-margin span to a range after clearing marker spans that overlap it.
 */
package app.richtext2

import android.text.Spannable
import android.text.Spanned
import java.util.regex.Pattern

internal object ListSpanHelper {
    private val BULLET_PATTERN = Pattern.compile("(- )|(\\* )")
    private val NUMBERED_PATTERN = Pattern.compile("1\\. ")
    const val DEFAULT_LEVEL = 0

    fun applyListSpans(spannable: Spannable, span: BaseLeadingMarginSpan, start: Int, end: Int) {
        // Every MentionSpanMarker overlapping start..end is removed, even one reaching past the
        // range.
        spannable.getSpans(start, end, MentionSpanMarker::class.java).forEach { oldSpan ->
            spannable.removeSpan(oldSpan)
        }
        // Inclusive flags let the span grow with text typed at either edge.
        spannable.setSpanIfValid(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
}
