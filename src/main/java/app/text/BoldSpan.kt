package app.text

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class BoldSpan : MetricAffectingSpan(), SpanTag {

    /**
     * The style passed to Typeface.create is a combined bit value rather than a single named
     * constant.
     */
    @SuppressLint("WrongConstant")
    fun applyBold(paint: Paint) {
        val old = paint.typeface
        val oldStyle = old?.style ?: Typeface.NORMAL
        // Keeps the current style bits and adds ITALIC. With no typeface set, the default family
        // is used.
        val want = oldStyle or Typeface.ITALIC
        val tf = if (old == null) Typeface.defaultFromStyle(want) else Typeface.create(old, want)
        // Skew the text when the typeface has no real italic style
        val fake = want and tf.style.inv()
        if (fake and Typeface.ITALIC != 0) {
            // When the requested style is ITALIC (2) and the created face reports NORMAL (0), fake
            // is 2 and the text is skewed.
            paint.textSkewX = -0.25f
        }
        paint.typeface = tf
    }

    override fun updateDrawState(paint: TextPaint?) { paint?.let { applyBold(it) } }

    /**
     * The same typeface is applied for measuring so that widths match what is drawn.
     */
    override fun updateMeasureState(textPaint: TextPaint) = applyBold(textPaint)

}
