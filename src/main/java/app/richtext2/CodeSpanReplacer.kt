/*
 * Replaces each matched code span in an editable with its inner text, after adding a count span
 * over the whole match.
 */
package app.richtext2

import android.text.Editable
import app.linkify.LinkifySpans
import app.workspace.WorkspacePreferences

internal class CodeSpanReplacer(
    private val editable: Editable,
    private val workspaceContext: WorkspacePreferences,
) : (MatchResult) -> Unit {
    override fun invoke(it: MatchResult) {
        val matchStart = it.range.start
        // The match range is inclusive, so adding 1 gives the exclusive end that Editable calls
        // expect.
        val matchEnd = it.range.endInclusive + 1
        val matchText = it.value
        // Strip the two marker characters on each side of the match
        val trimmedText = matchText.substring(2, matchText.length - 2)

        // Blank or whitespace-only code is left untouched, with no span.
        if (trimmedText.isNotBlank()) {
            // The span is attached over the full original range before the text shrinks.
            LinkifySpans.setCountSpan(editable, workspaceContext, matchStart, matchEnd)
            editable.replace(matchStart, matchEnd, trimmedText)
        }
    }
}
