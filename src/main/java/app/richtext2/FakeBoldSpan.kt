/*
 * A metric-affecting span that adds the italic style to the paint's typeface for both measuring
 * and drawing. It falls back to a skew when the resolved typeface lacks italic.
 */
package app.richtext2

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal class FakeBoldSpan : MetricAffectingSpan(), MarkdownStyle {

    @SuppressLint("WrongConstant")
    fun applyFakeBold(paint: Paint) {
        val oldType = paint.typeface
        var oldStyle = 0
        if (oldType != null) {
            oldStyle = oldType.style
        }

        // OR keeps any existing bold: BOLD (1) becomes BOLD_ITALIC (3).
        val need = oldStyle or Typeface.ITALIC

        val newType: Typeface = if (oldType == null) {
            Typeface.defaultFromStyle(need)
        } else {
            Typeface.create(oldType, need)
        }

        // Skew the text when the typeface has no real italic style
        val fake = need and newType.style.inv()
        if ((fake and Typeface.ITALIC) != 0) {
            paint.textSkewX = -0.25f
        }

        paint.typeface = newType
    }

    override fun updateDrawState(paint: TextPaint?) {
        paint?.let { applyFakeBold(it) }
    }

    override fun updateMeasureState(paint: TextPaint) {
        // Same change when measuring keeps widths matched to drawn glyphs.
        applyFakeBold(paint)
    }
}
