/*
 * Renders a code block. The code font is applied for both measuring and drawing, and each line
 * gets a full-width coloured background. Lines are indented by a fixed density-scaled padding,
 * with nothing drawn in the margin. The theme decides the background colour once, at construction.
 */
package app.richtext2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.TextPaint
import android.text.style.LeadingMarginSpan
import android.text.style.LineBackgroundSpan
import android.text.style.MetricAffectingSpan
import androidx.core.content.res.ResourcesCompat
import com.alrilia.R
import app.workspace.WorkspacePreferences
import app.spans.IndentSpanMarker

/**
 * Styles a code block with the code block font, a line background and a leading margin.
 */
class CodeBlockSpan(workspaceContext: WorkspacePreferences) : MetricAffectingSpan(),
    MarkdownBlockSpan, LineBackgroundSpan, LeadingMarginSpan, IndentSpanMarker {
    private val padding: Float
    private val typeface: Typeface?
    private val backgroundColor: Int

    init {
        val context = workspaceContext.context
        padding = 6 * context.resources.displayMetrics.density
        // The typeface is nullable, so a null typeface is set on the paint when no font is
        // returned, and the paint then falls back to its default typeface.
        typeface = ResourcesCompat.getFont(context, R.font.code_block)
        backgroundColor = if (workspaceContext.isDarkTheme()) darkColor else lightColor
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }

    /**
     * Also set when measuring, so line widths and wrapping match the glyphs that are drawn.
     */
    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }

    override fun drawBackground(
        canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int,
        bottom: Int, text: CharSequence, start: Int, end: Int, lnum: Int
    ) {
        val prevColor = paint.color
        paint.color = backgroundColor
        // Fills from the left to the right edge of the line, so the background spans the full
        // width regardless of text length.
        canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
        paint.color = prevColor
    }

    override fun drawLeadingMargin(
        c: Canvas?,
        p: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
    }

    override fun getLeadingMargin(first: Boolean) = padding.toInt()

    companion object {
        val lightColor = Color.parseColor("#ebebeb")
        val darkColor = Color.parseColor("#40434a")
    }
}
