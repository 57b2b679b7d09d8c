/*
 * Draws a filled vertical bar the full height of each line in the leading margin and reserves the
 * bar width plus a gap before the text. Sizes are scaled by density, and the colour is chosen by
 * theme at construction.
 */
package app.richtext2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import app.workspace.WorkspacePreferences
import app.spans.IndentSpanMarker

open class QuoteBarSpan(workspaceContext: WorkspacePreferences?) : MarkdownBlockSpan,
    LeadingMarginSpan, IndentSpanMarker {
    private val barWidth: Float
    private val gap: Float
    private val barColor: Int

    init {
        // workspaceContext must be non-null; the !! throws otherwise.
        val density = workspaceContext!!.context.resources.displayMetrics.density
        barWidth = 5 * density
        gap = 10 * density
        barColor = if (workspaceContext.isDarkTheme())
            darkColor
        else
            lightColor
    }

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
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
        val prevStyle = paint.style
        val prevColor = paint.color

        paint.style = Paint.Style.FILL
        paint.color = barColor
        // dir is 1 or -1, so the bar extends right from x in left-to-right text and left from x in
        // right-to-left text.
        canvas.drawRect(x.toFloat(), top.toFloat(), x + dir * barWidth, bottom.toFloat(), paint)

        paint.style = prevStyle
        paint.color = prevColor
    }

    override fun getLeadingMargin(first: Boolean): Int {
        // With density 2 this is 10 + 20 = 30 pixels.
        return (barWidth + gap).toInt()
    }

    companion object {
        val lightColor = Color.parseColor("#ebebeb")
        val darkColor = Color.parseColor("#40434a")
    }
}
