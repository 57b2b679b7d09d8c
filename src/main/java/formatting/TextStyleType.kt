package formatting

import android.text.Spannable
import app.text.SpanUtils

/** The inline styles a piece of message text can be given. */
enum class TextStyleType {
    BOLD,
    ITALIC,
    STRIKETHROUGH,
    INLINE_CODE
}

/** Sets the span only when start..end is a valid range (see SpanUtils.setSpanSafely). */
fun <T> Spannable.setSpanSafely(span: T, start: Int, end: Int, flags: Int) =
    SpanUtils.setSpanSafely(this, span, start, end, flags)
