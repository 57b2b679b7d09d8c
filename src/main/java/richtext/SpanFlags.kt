package richtext

import android.text.Spannable
import app.richtext2.setSpanWithDefaultFlags as setSpanExclusive

/** Sets span over start..end with SPAN_EXCLUSIVE_EXCLUSIVE, when the range is valid. */
fun Spannable.setSpanWithDefaultFlags(span: Any, start: Int, end: Int) = setSpanExclusive(span, start, end)

/** The same, with the text passed first. */
@JvmName("setSpanWithDefaultFlagsOn")
fun setSpanWithDefaultFlags(spannable: Spannable, span: Any, start: Int, end: Int) =
    spannable.setSpanExclusive(span, start, end)
