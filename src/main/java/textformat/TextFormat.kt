package textformat

import android.text.Spannable
import app.editor.EditorConstants
import app.text.SpanUtils

/** True for the zero-width mark the editor puts into its text. */
fun Char.isZeroWidthChar(): Boolean = this == EditorConstants.ZERO_WIDTH_CHAR

/** Sets the span only when start..end is a valid range (see SpanUtils.setSpanSafely). */
fun <T> safeSetSpan(spannable: Spannable, span: T, start: Int, end: Int, flags: Int) =
    SpanUtils.setSpanSafely(spannable, span, start, end, flags)
