package app.linkify

import android.text.Spannable
import app.richtext2.setSpanIfValid

/** [span] over start..end of [spannable], skipped for a negative or reversed range. */
fun <T : Any> setSpanIfValid(spannable: Spannable, span: T, start: Int, end: Int, flags: Int) =
    spannable.setSpanIfValid(span, start, end, flags)
