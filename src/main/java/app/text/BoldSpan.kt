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
        // Keeps the current style bits and adds BOLD. With no typeface set, the default family
        // is used.
        val want = oldStyle or Typeface.BOLD
        val tf = if (old == null) Typeface.defaultFromStyle(want) else Typeface.create(old, want)
        // Embolden the text when the typeface has no real bold style
        val fake = want and tf.style.inv()
        if (fake and Typeface.BOLD != 0) {
            // When the requested style is BOLD (1) and the created face reports NORMAL (0), fake
            // is 1 and the text is emboldened.
            paint.isFakeBoldText = true
        }
        paint.typeface = tf
    }

    override fun updateDrawState(paint: TextPaint?) { paint?.let { applyBold(it) } }

    /**
     * The same typeface is applied for measuring so that widths match what is drawn.
     */
    override fun updateMeasureState(textPaint: TextPaint) = applyBold(textPaint)

}
