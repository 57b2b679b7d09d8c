/*
 * Base for leading-margin spans that scale the parent adapter's margin by a level and draw the
 * parent's margin decoration only at level 1. Pixel sizes come from display density.
 */
package app.richtext2

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import app.workspace.WorkspacePreferences

abstract class BaseLeadingMarginSpan(
    workspaceContext: WorkspacePreferences,
    val indent: Int,
    val level: Int,
) : WorkspaceDrawerAdapter(workspaceContext) {
    val density: Float = workspaceContext.context.resources.displayMetrics.density

    /** The list's indent level (the first int of the constructor). */
    val indentLevel: Int
        get() = indent

    /** The second int of the constructor (level). */
    val offset: Int
        get() = level
    /**
     * Sizes are dp values times density; at density 2.0 they become 60, 50 and 20 pixels.
     */
    val indentWidth: Float = (30 * density)
    val bulletWidth: Float = (25 * density)
    val bulletGap: Float = (10 * density)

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
    ) {
        // Other levels keep their margin width but paint nothing in it.
        if (level == 1) {
            super.drawLeadingMargin(c, p, x, dir, top, baseline, bottom, text, start, end, first, layout)
        }
    }

    override fun getLeadingMargin(first: Boolean): Int {
        // A base of 40 at level 3 gives 120; level 0 gives no margin.
        val baseWidth = super.getLeadingMargin(first)
        return baseWidth * level
    }
}
