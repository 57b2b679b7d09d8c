package app.text

import android.text.Spannable
import android.text.SpannableStringBuilder
import java.util.regex.Pattern

/**
 * Line bounds never include the '\n'. In "ab\ncd", position 4 gives line start 3 and line end 5,
 * and position 0 gives 0 and 2.
 */
object SpanUtils {
    /**
     * Checks if a given range contains a span of a specified type.
     *
     * @param start The start of the range.
     * @param end The end of the range.
     * @param spannable The spannable containing potential spans.
     * @param spanType The type of span to look for.
     * @return `true` if the range contains a span of the specified type, `false` otherwise.
     */
    fun <T> hasSpanOfType(start: Int, end: Int, spannable: Spannable, spanType: Class<T>): Boolean  {
        // A span that only partly overlaps the range still counts.
        val links = spannable.getSpans(start, end, spanType)
        return links.isNotEmpty()
    }

    /**
     * Finds the start index of the line containing the given position.
     *
     * @param start The position in the text.
     * @param sequence The character sequence representing the text.
     * @return The start index of the line.
     */
    fun findLineStart(start: Int, sequence: CharSequence):Int =
        sequence.lastIndexOf('\n', start - 1).let { if (it == -1) 0 else it + 1 }

    /**
     * Finds the end index of the line containing the given position.
     *
     * @param start The position in the text.
     * @param sequence The character sequence representing the text.
     * @return The end index of the line.
     */
    fun findLineEnd(start: Int, sequence: CharSequence): Int =
        sequence.indexOf('\n', start).let { if (it == -1) sequence.length else it }

    /**
     * Matches "<target>" or "<target|label>". For "<abc|Name>", group 1 is "abc" and group 2 is
     * "Name". Without a '|', group 2 is null.
     */
    val tagPattern = Regex("<(.+?)(?:[|]([^|>]+))?>")
    /**
     * \R treats "\r\n" as one line break, and also matches a lone '\r' or '\n'.
     */
    val newlinePattern = Regex("\\R")

    /**
     * Iterates over MatchResults for the given pattern within the spannable text and executes the provided action.
     *
     * @param regex The regex pattern to match.
     * @param spannable The spannable text.
     * @param action The action to execute for each MatchResult.
     */
    fun forEachMatch(regex: Regex, spannable: SpannableStringBuilder, action: (MatchResult) -> Unit) =
        regex.findAll(spannable).forEach(action)

    /**
     * Sets a span on a Spannable only if start and end are non-negative and start is not after end.
     * Otherwise the span is not set.
     *
     * @param spannable The Spannable to apply the span to
     * @param objects The object to attach to the range
     * @param start The start position of the span
     * @param end The end position of the span
     * @param spanFlags The span flags (see [android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE], etc.)
     */
    fun <T> setSpanSafely(
        spannable: Spannable, objects: T,
        start: Int, end: Int, spanFlags: Int
    ) {
        // start in 0..end already implies 0 <= start <= end. Start 3 with end 2 is skipped. The
        // upper bound against the text length is left to setSpan.
        if (start in 0..end && end >= 0) {
            spannable.setSpan(objects, start, end, spanFlags)
        }
    }
}
