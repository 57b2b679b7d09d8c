/*
 * Per-match callback that turns a triple-backtick fenced block into a CodeBlockSpan over the inner
 * text, dropping the fences.
 */
package app.richtext2

import android.text.Editable
import app.workspace.WorkspacePreferences

class CodeBlockReplacer(
    private val editable: Editable,
    private val workspaceContext: WorkspacePreferences
) :
    (MatchResult) -> Unit {
    private val prefixNewline = false

    override fun invoke(codeBlock: MatchResult) {
        var start = codeBlock.range.first
        var end = IntRange(codeBlock.range.first, codeBlock.range.last + 1)
        val lineStart = editable.findLineStart(start)
        if (prefixNewline && start != lineStart) {
            editable.insert(start, "\n")
            // add 1 to all indices
            start += 1
            end = IntRange(start, end.last + 1)
        }

        var replacement = codeBlock.value.let {
            // Removes three characters from each end, so "```ab```" becomes "ab".
            it.substring(3, it.length - 3)
        }
        // The span is set over the whole match, with end.last as the exclusive end, before replace
        // swaps that range for the inner text.
        editable.applyCodeBlockSpan(workspaceContext, start, end.last)
        if (prefixNewline) {
            replacement = StringBuilder()
                .append("\u2063").append(replacement).toString()
                .replace(LINE_BREAK_REGEX, "\n\u2063")
        }
        editable.replace(start, end.last, replacement)
    }
}
