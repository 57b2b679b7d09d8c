/*
 * Per-match callback: if a CodeBlockSpan overlaps the match, the matched characters are replaced
 * by a single backtick.
 */
package app.richtext2

import android.text.Editable

class BacktickRemovalAction(private val editable: Editable) : (MatchResult) -> Unit {
    override fun invoke(backtick: MatchResult) {
        IntRange(backtick.range.first, backtick.range.last + 1).let {
            if (editable.hasSpanOfType(it.first, it.last, CodeBlockSpan::class.java)) {
                editable.replace(it.first, it.last, "`")
            }
        }
    }
}
