package app.richtext2

import android.text.Spannable
import app.workspace.WorkspacePreferences

val defaultFlags = 0

private val QUOTE_PATTERN = "> ".toPattern()

fun Spannable.applyMarkdownSpans(
    workspaceContext: WorkspacePreferences,
    start: Int, end: Int,
    spanFlags: Int
) {
    // Each span type is removed and re-created within start..end, splitting spans that extend past
    // either edge.
    reapplySpans(
        WorkspaceHighlightSpan::class.java, workspaceContext, start,
        end
    )
    reapplySpans(BoldSpan::class.java, workspaceContext, start, end)
    reapplySpans(FakeBoldSpan::class.java, workspaceContext, start, end)
    reapplySpans(StrikethroughSpanCompat::class.java, workspaceContext, start, end)

    // The quote bar covers the same range with the caller's flags; reversed or negative ranges
    // are skipped.
    val quoteBar = QuoteBarSpan(workspaceContext)
    setSpanIfValid(quoteBar, start, end, spanFlags)
}
