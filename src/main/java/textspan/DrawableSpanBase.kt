/*
 * Base for spans that paint drawables behind lines of text. Subclasses implement draw, and the
 * shared helpers derive a line's top and bottom from the value of
 * SharedHelpers.lineBottomWithoutSpacing. The top also uses the paint's font metrics, and both
 * bounds are pushed outward by verticalOffset.
 */
package textspan

import android.graphics.Canvas
import android.text.Layout
import android.text.TextPaint
import com.google.android.gms.internal.measurement.SharedHelpers

abstract class DrawableSpanBase {

    abstract fun draw(
        canvas: Canvas,
        layout: Layout,
        startLine: Int,
        endLine: Int,
        startXPos: Int,
        endXPos: Int,
        paint: TextPaint
    )

    val margin: Int = 4
    val verticalOffset: Int = 2

    fun getBottom(layout: Layout, line: Int, paint: TextPaint): Int {
        var bottom = SharedHelpers.lineBottomWithoutSpacing(layout, line)
        // On the last line, the layout's bottom padding is subtracted before the offset is added.
        if (line == layout.lineCount - 1) {
            bottom -= layout.bottomPadding
        }
        return bottom + verticalOffset
    }

    /**
     * With fm.top -20 and fm.bottom 5, lineHeight is 25; for a SharedHelpers.lineBottomWithoutSpacing result of 100, top is 73 and
     * getBottom gives 102.
     */
    fun getTop(layout: Layout, line: Int, paint: TextPaint): Int {
        val fm = paint.fontMetrics
        // The font's full extent from top to bottom, so the box rises one text height above the
        // line bottom.
        val lineHeight = (fm.bottom - fm.top)
        return (SharedHelpers.lineBottomWithoutSpacing(layout, line) - lineHeight - verticalOffset).toInt()
    }
}
