package app.feature.callbacks

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * A span that sets the text size of the emoji it covers. textSize is in pixels; 0 keeps the size of
 * the text around it. sizeLabel names the size ("big"...).
 */
abstract class EmojiSizeSpanBase(val textSize: Int) : MetricAffectingSpan() {
    abstract val sizeLabel: String

    override fun updateMeasureState(textPaint: TextPaint) {
        if (textSize > 0) textPaint.textSize = textSize.toFloat()
    }

    override fun updateDrawState(textPaint: TextPaint) = updateMeasureState(textPaint)
}
