/*
 * Input filter that removes every RelativeSizeSpan from inserted text but keeps its characters.
 * Null or empty input returns an empty string.
 */
package app.text

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan

class RelativeSizeFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?,
                        dstart: Int, dend: Int
    ): CharSequence {
        if (source == null || source.isEmpty()) return ""
        // The builder copies both text and spans, so removing spans here leaves the caller's
        // source untouched.
        val spannable = SpannableStringBuilder(source)
        val spans = spannable.getSpans(0, spannable.length, RelativeSizeSpan::class.java)
        if (spans.isNotEmpty()) {
            for (span in spans) spannable.removeSpan(span)
            return spannable
        }
        return source
    }
}
