/*
 * Span that paints text in an accent color over a surface background. Both colors are chosen from
 * the workspace theme once, when the span is created, and applied on each draw.
 */
package app.richtext2

import android.graphics.Color
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import app.workspace.WorkspacePreferences

internal class WorkspaceHighlightSpan(
    workspaceContext: WorkspacePreferences
) : MetricAffectingSpan(), MarkdownStyle {
    private val textColor: Int
    private val backgroundColor: Int

    /**
     * The theme is read only here, so a later theme switch leaves existing spans with their old
     * colors.
     */
    init {
        val isDarkTheme = workspaceContext.isDarkTheme()
        textColor = if (isDarkTheme) ACCENT_DARK else ACCENT_LIGHT
        backgroundColor = if (isDarkTheme) SURFACE_DARK else SURFACE_LIGHT
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = textColor
        textPaint.bgColor = backgroundColor
    }

    /**
     * Left empty because color changes do not affect text measurement.
     */
    override fun updateMeasureState(textPaint: TextPaint) {
    }

    companion object {
        private val ACCENT_LIGHT = Color.parseColor("#eb005b")
        private val ACCENT_DARK  = Color.parseColor("#ef9938")
        private val SURFACE_LIGHT = Color.parseColor("#ebebeb")
        private val SURFACE_DARK  = Color.parseColor("#40434a")
    }
}
