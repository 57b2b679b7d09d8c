/*
 * Paints one drawable between two x positions, using the vertical bounds of the start line only.
 */
package textspan

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.TextPaint
import kotlin.math.max
import kotlin.math.min

class SingleDrawableSpan(val drawable: Drawable?) : DrawableSpanBase() {
    override fun draw(
        canvas: Canvas,
        layout: Layout,
        startLine: Int,
        endLine: Int,
        startXPos: Int,
        endXPos: Int,
        paint: TextPaint
    ) {
        val top = getTop(layout, startLine, paint)
        val bottom = getBottom(layout, startLine, paint)
        // min and max order the edges, so startXPos 80 with endXPos 20 gives the same bounds, 20
        // to 80, as the reverse.
        drawable?.setBounds(
            min(startXPos, endXPos),
            top,
            max(startXPos, endXPos),
            bottom
        )
        drawable?.draw(canvas)
    }
}
