/*
 * Draws a list bullet in the leading margin of the first line of each paragraph and widens that
 * margin by indent level. The shape cycles with the indent level modulo 3: filled circle, outlined
 * circle, then filled square. The shared paint's style, colour and stroke width are saved before
 * drawing and restored after, so text drawn later is unaffected.
 */
package app.richtext2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import app.spans.IndentSpanMarker
import app.workspace.WorkspacePreferences

class BulletListSpan(
    workspaceContext: WorkspacePreferences, indent: Int,
    level: Int
) :
    BaseLeadingMarginSpan(workspaceContext, indent, level), IndentSpanMarker {
    /**
     * Radius of a circle bullet and half the side of a square one, scaled by density.
     */
    private val bulletSize = 3 * density
    private val strokeWidth = density
    private val bulletColor: Int = if (workspaceContext.isDarkTheme())
        lightColor2
    else
        darkColor2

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
        super.drawLeadingMargin(canvas, paint, x, dir, top, baseline, bottom, text, start, end, first, layout)

        // The bullet is only drawn on the first line of a paragraph
        if (start > 0 && text[start - 1] != '\n') {
            return
        }

        val prevStyle = paint.style
        val prevColor = paint.color
        val prevStrokeWidth = paint.strokeWidth

        val newPrevColor = bulletColor
        val newStrokeWidth = strokeWidth
        // Levels 1, 4, 7 and so on give an outlined circle; other levels fill the shape.
        val newStyle = when (indentLevel.mod(3)) {
            1 -> Paint.Style.STROKE
            else -> Paint.Style.FILL
        }
        val centerY = (top + bottom) / 2.0f
        // Centres the bullet so its right edge sits bulletGap before the end of the leading
        // margin.
        val centerX = (getLeadingMargin(first) - bulletGap) - bulletSize

        paint.strokeWidth = newStrokeWidth
        paint.style = newStyle
        paint.color = newPrevColor
        if (indentLevel.mod(3) == 2) {
            // 正方形
            canvas.drawRect(
                centerX - bulletSize,
                centerY - bulletSize,
                centerX + bulletSize,
                centerY + bulletSize,
                paint
            )
        } else {
            // 丸
            canvas.drawCircle(centerX, centerY, bulletSize, paint)
        }
        paint.color = prevColor
        paint.style = prevStyle
        paint.strokeWidth = prevStrokeWidth
    }

    /**
     * Adds one bulletWidth step per indent level, plus room for the bullet's diameter, to the base
     * margin.
     */
    override fun getLeadingMargin(first: Boolean) =
        (indentLevel * bulletWidth + (indentWidth + 2 * bulletSize)).toInt() +
            super.getLeadingMargin(first)

    companion object {
        val darkColor2 = Color.parseColor("#40434a")
        val lightColor2 = Color.parseColor("#ebebeb")
    }
}
