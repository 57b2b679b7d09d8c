/*
 * Input filter that removes strikethrough styling from inserted text, including
 * StrikethroughMarkerSpan, which extends StrikethroughSpan. Null or empty input returns an empty
 * string.
 */
package app.text

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan

class StrikethroughFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?,
                        dstart: Int, dend: Int
    ): CharSequence {
        if (source == null || source.isEmpty()) return ""
        val spannable = SpannableStringBuilder(source)
        // Spans are looked up on a copy, so the source keeps its spans.
        val spans = spannable.getSpans(0, spannable.length, StrikethroughSpan::class.java)
        if (spans.isNotEmpty()) {
            for (span in spans) spannable.removeSpan(span)
            return spannable
        }
        return source
    }
}
