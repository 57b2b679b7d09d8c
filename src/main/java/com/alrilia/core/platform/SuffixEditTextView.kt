package com.alrilia.core.platform

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.alrilia.R
import androidx.core.content.res.ResourcesCompat

class SuffixEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatEditText(context, attrs, R.attr.editTextStyle) {

    /**
     * Setting the suffix only redraws; its position is recomputed in onPreDraw before the next
     * draw.
     */
    var suffix: String = ""
        set(value) {
            field = value
            invalidate()
        }
    var suffixWidth = 0f
    var suffixStartX = 0f

    val suffixPaint = Paint().apply {
        isAntiAlias = true
        textSize = this@SuffixEditTextView.textSize
        color = getCurrentTextColor()
        typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.roboto_bold), Typeface.BOLD)
    }

    /**
     * Null text returns early and keeps the previous width. The width comes from the field's own
     * paint, not suffixPaint, so it matches the typed text: widths 10 and 12 give 22.
     */
    private fun measureSuffix(text: String?) {
        text ?: return
        suffixStartX = compoundPaddingLeft.toFloat()
        val widths = FloatArray(text.length)
        paint.getTextWidths(text, widths)
        suffixWidth = 0f
        for (w in widths) {
            suffixWidth += w
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Clipping to the padding keeps a long suffix from drawing into the side padding.
        canvas.clipRect(paddingLeft, 0, width - paddingRight, height)
        // The baseline of the first line is used, so the suffix follows only single-line text.
        canvas.drawText(
            suffix,
            suffixStartX + suffixWidth,
            getLineBounds(0, null).toFloat(),
            suffixPaint
        )
    }

    // The suffix is placed right after the typed text, or after the hint while the field is empty.
    override fun onPreDraw(): Boolean {
        val text = this.text
        if (text.isNullOrEmpty())
            measureSuffix(this.hint?.toString())
        else
            measureSuffix(this.text?.toString())
        return super.onPreDraw()
    }
}
