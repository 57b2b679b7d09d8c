/*
 * Paints a highlight over a text range that can span lines, with separate drawables for the first
 * segment, whole middle lines and the last segment. The first and last segments run between a
 * given x position and a line edge picked by paragraph direction. Whether the start or end
 * drawable is used depends on which side of that edge the x position falls.
 */
package textspan

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.TextPaint

class DualDrawableSpan(
    val startDrawable: Drawable?,
    val middleDrawable: Drawable?,
    val endDrawable: Drawable?
) : DrawableSpanBase() {

    override fun draw(
        canvas: Canvas,
        layout: Layout,
        startLine: Int,
        endLine: Int,
        startXPos: Int,
        endXPos: Int,
        paint: TextPaint
    ) {
        val direction = layout.getParagraphDirection(startLine)

        // For right-to-left paragraphs the first segment reaches the start line's left edge, and
        // otherwise its right edge; either edge is pushed outward by margin.
        val startLineXPos = if (direction == Layout.DIR_RIGHT_TO_LEFT) {
            layout.getLineLeft(startLine) - margin
        } else {
            layout.getLineRight(startLine) + margin
        }.toInt()

        val top = getTop(layout, startLine, paint)
        val bottom = getBottom(layout, startLine, paint)

        // The drawable is chosen by which side of the edge startXPos lies on, so the bounds always
        // go from the smaller x to the larger.
        if (startXPos > startLineXPos) {
            endDrawable?.setBounds(startLineXPos, top, startXPos, bottom)
            endDrawable?.draw(canvas)
        } else {
            startDrawable?.setBounds(startXPos, top, startLineXPos, bottom)
            startDrawable?.draw(canvas)
        }

        // Only lines strictly between startLine and endLine get middleDrawable, across the full
        // line width plus margin on both sides. When endLine is startLine + 1, this loop draws
        // nothing.
        for (line in startLine + 1 until endLine) {
            val middleTop = getTop(layout, line, paint)
            val middleBottom = getBottom(layout, line, paint)
            middleDrawable?.setBounds(
                layout.getLineLeft(line).toInt() - margin,
                middleTop,
                layout.getLineRight(line).toInt() + margin,
                middleBottom
            )
            middleDrawable?.draw(canvas)
        }

        // The edge for the last segment is the opposite side of startLine from the one used above,
        // again pushed outward by margin.
        val endLineXPos = if (direction == Layout.DIR_RIGHT_TO_LEFT) {
            layout.getLineRight(startLine) + margin
        } else {
            layout.getLineLeft(startLine) - margin
        }.toInt()

        // When endLine equals startLine, the same line gets both a start segment and an end
        // segment.
        val endTop = getTop(layout, endLine, paint)
        val endBottom = getBottom(layout, endLine, paint)

        if (endLineXPos > endXPos) {
            startDrawable?.setBounds(endXPos, endTop, endLineXPos, endBottom)
            startDrawable?.draw(canvas)
        } else {
            endDrawable?.setBounds(endLineXPos, endTop, endXPos, endBottom)
            endDrawable?.draw(canvas)
        }
    }
}
