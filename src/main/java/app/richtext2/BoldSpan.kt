package app.richtext2

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Custom BoldSpan that applies bold styling on top of the existing typeface
 * without replacing any other styles (like italic).
 */
class BoldSpan : MetricAffectingSpan(), MarkdownStyle {

    @SuppressLint("WrongConstant")
    fun applyBoldTypeface(paint: Paint) {
        val existingTypeface = paint.typeface
        // Get current style of the typeface (e.g., BOLD_ITALIC, BOLD, ITALIC, NORMAL)
        val existingStyle = existingTypeface?.style ?: Typeface.NORMAL

        // Add the BOLD bit (Typeface.BOLD = 1)
        val newStyle = existingStyle or Typeface.BOLD

        // With no typeface set, the platform default for the combined style is used; otherwise the
        // existing family is kept so italic survives.
        val newTypeface = if (existingTypeface == null) {
            Typeface.defaultFromStyle(newStyle)
        } else {
            Typeface.create(existingTypeface, newStyle)
        }

        // Emulate artificial boldness if the bold bit is missing
        // from the final typeface.
        newStyle.and(newTypeface.style.inv()).and(Typeface.BOLD).takeIf { it != 0 }
            ?.let {
                paint.isFakeBoldText = true
            }

        paint.typeface = newTypeface
    }

    /**
     * Draw and measure apply the same change, so measured widths match the drawn bold text.
     */
    override fun updateDrawState(ds: TextPaint?) {
        if (ds != null) {
            applyBoldTypeface(ds)
        }
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        applyBoldTypeface(textPaint)
    }
}
