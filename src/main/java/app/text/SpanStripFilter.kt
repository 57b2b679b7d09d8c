/*
 * Input filter with three modes. One removes drawable spans along with the text they cover, one
 * removes '\n' characters, and any other mode value detaches StyleSpans but keeps the text. Each
 * branch edits a SpannableStringBuilder copy and returns the source unchanged when there is
 * nothing to strip. Null or empty input returns an empty string.
 */
package app.text

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.StyleSpan
import java.util.regex.Pattern

/**
 * Input filter that strips drawable spans, newlines or style spans from the input.
 *
 * @param mode Determines what to strip
 */
class SpanStripFilter(val mode: Int) : InputFilter {

    /**
     * Any other value, such as 2, selects the StyleSpan branch.
     */
    companion object {
        const val STRIP_DRAWABLES = 0
        const val STRIP_NEWLINES = 1
    }

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        if (source == null || source.isEmpty()) return ""

        return when (mode) {
            STRIP_DRAWABLES -> {
                val spannable = SpannableStringBuilder(source)
                val spans = spannable.getSpans(0, spannable.length, DynamicDrawableSpan::class.java)
                if (spans.isNotEmpty()) {
                    for (span in spans) {
                        val spanStart = spannable.getSpanStart(span)
                        val spanEnd = spannable.getSpanEnd(span)
                        spannable.removeSpan(span)
                        // Each span's position is read just before its removal, so earlier
                        // deletions are already accounted for. In "aXbYc", once X at 1..2 is
                        // removed, Y is read at 2..3.
                        spannable.replace(spanStart, spanEnd, "")
                    }
                    spannable
                } else {
                    source
                }
            }
            STRIP_NEWLINES -> {
                val pattern = Pattern.compile("\n")
                val matcher = pattern.matcher(source)
                // Only '\n' is matched, so the '\r' of a "\r\n" pair stays.
                if (matcher.find()) {
                    val replacementPattern = Pattern.compile("\n")
                    val replacementMatcher = replacementPattern.matcher(source)
                    val result = replacementMatcher.replaceAll("")

                    val spannable = SpannableStringBuilder(result)
                    if (source is Spanned) {
                        // Spanned input replaces the plain result, and newlines are then deleted
                        // from the end backwards, so unvisited indices stay valid and the spans
                        // shift along with the text. Example: "a\nb\n" deletes index 3, then index
                        // 1, and gives "ab".
                        spannable.replace(0, spannable.length, source)
                        for (i in spannable.length - 1 downTo 0) {
                            if (spannable[i] == '\n') spannable.delete(i, i + 1)
                        }
                    }
                    spannable
                } else {
                    source
                }
            }
            else -> {
                val spannable = SpannableStringBuilder(source)
                // The app's BoldSpan is a MetricAffectingSpan, not a StyleSpan, so it survives
                // this branch.
                val spans = spannable.getSpans(0, spannable.length, StyleSpan::class.java)
                if (spans.isNotEmpty()) {
                    for (span in spans) {
                        spannable.removeSpan(span)
                    }
                    spannable
                } else {
                    source
                }
            }
        }
    }
}
