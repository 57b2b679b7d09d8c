package app.text

import android.text.Spannable
import app.richtext2.QuoteBarSpan
import app.workspace.WorkspacePreferences

/**
 * Quote styling of message text.
 */
object QuoteSpans {

    /** Puts a quote bar over start..end; an invalid range is skipped. */
    fun applyQuote(
        spannable: Spannable,
        workspaceContext: WorkspacePreferences,
        start: Int, end: Int,
        flags: Int
    ) = SpanUtils.setSpanSafely(spannable, QuoteBarSpan(workspaceContext), start, end, flags)
}
