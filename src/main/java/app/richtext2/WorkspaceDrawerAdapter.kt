package app.richtext2

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import app.workspace.WorkspacePreferences

/**
 * Base of the list spans: a whole-line span whose margin is a quote bar (see QuoteBarSpan), for
 * lists nested in a quote.
 */
abstract class WorkspaceDrawerAdapter(workspaceContext: WorkspacePreferences) : MarkdownBlockSpan,
    LeadingMarginSpan {
    private val quoteBar = QuoteBarSpan(workspaceContext)

    override fun drawLeadingMargin(
        c: Canvas,
        p: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) = quoteBar.drawLeadingMargin(c, p, x, dir, top, baseline, bottom, text, start, end, first, layout)

    override fun getLeadingMargin(first: Boolean): Int = quoteBar.getLeadingMargin(first)
}
