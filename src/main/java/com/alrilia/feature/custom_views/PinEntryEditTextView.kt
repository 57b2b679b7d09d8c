/*
 * Draws a fixed row of six underlined slots and draws the EditText's characters into them one per
 * slot, in place of the normal text field look. Every onDraw recomputes slot width from the
 * current size and colors each underline from focus, the hasError flag and the current text
 * length. Spacing, text margin and stroke width are converted from dp once, in init.
 */
package com.alrilia.feature.custom_views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.alrilia.R

class PinEntryEditTextView(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    /**
     * Only the first six characters are drawn. This value does not itself limit input.
     */
    private val maxLength = 6
    private var charWidth = 0f
    private var charSpacing = 16f
    private var textBottomMargin = 6f
    /**
     * Read only in onDraw. Setting it does not trigger a redraw.
     */
    var hasError = false
    
    /**
     * Copies of the TextView's own paint, so text size and typeface carry over.
     */
    private val underlinePaint = Paint(paint)
    private val textPaint = Paint(paint)
    private val colorStates = ColorStateList(
            arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf(-android.R.attr.state_focused)
            ),
            intArrayOf(
                    context.getColor(R.color.colorOnSurfaceHighEmphasis),
                    context.getColor(R.color.colorOnSurfaceDisabled),
                    context.getColor(R.color.colorOnSurfaceDisabled)
            )
    )
    
    init {
        // Removes the default background, so only the drawn underlines show.
        setBackgroundResource(0)
        
        charSpacing *= context.resources.displayMetrics.density
        textBottomMargin *= context.resources.displayMetrics.density
        underlinePaint.strokeWidth = context.resources.displayMetrics.density * 2f
        textPaint.color = context.getColor(R.color.colorOnSurfaceHighEmphasis)
    }
    
    /**
     * Looks up a single state. state_selected gives high emphasis, while state_focused and
     * -state_focused give disabled. A state matching no entry falls back to medium emphasis.
     */
    fun getStateColor(state: Int): Int {
        return colorStates.getColorForState(intArrayOf(state), context.getColor(R.color.colorOnSurfaceMediumEmphasis))
    }
    
    override fun onDraw(canvas: Canvas) {
        val availableWidth = width - paddingRight - paddingLeft
        // Example: width 600 with no padding and spacing 16 dp at density 2 (32 px) gives (600 -
        // 160) / 6 ≈ 73.3 px per slot.
        charWidth = (availableWidth - (charSpacing * (maxLength - 1))) / maxLength
        
        var startX = paddingLeft
        val bottom = height - paddingBottom
        
        for (i in 0 until maxLength) {
            // True only for the slot at index text.length, which is the next one to fill.
            val nextCharInputIndex = text?.let { it.length == i } ?: false
            val charInputed = i < (text?.length ?: 0)
            
            val myPaint = underlinePaint
            
            if (isFocused) {
                myPaint.color = getStateColor(android.R.attr.state_focused)
                
                // Precedence: an error turns every underline red. Otherwise the next slot uses the
                // selected color, filled slots get transparent underlines, and later empty slots
                // keep the focused color.
                when {
                    hasError -> {
                        myPaint.color = context.getColor(R.color.colorError)
                    }
                    
                    nextCharInputIndex -> {
                        myPaint.color = getStateColor(android.R.attr.state_selected)
                    }
                    
                    charInputed -> {
                        myPaint.color = Color.TRANSPARENT
                    }
                }
            }
            else {
                // When unfocused, every underline uses the disabled color, even if hasError is
                // set.
                myPaint.color = getStateColor(-android.R.attr.state_focused)
            }
            
            canvas.drawLine(startX.toFloat(), bottom.toFloat(), startX + charWidth, bottom.toFloat(), myPaint)
            text?.let { text ->
                if (text.length > i) {
                    // Each character is drawn at its slot's left edge, textBottomMargin above the
                    // underline.
                    canvas.drawText(text, i, i + 1, startX.toFloat(), bottom - textBottomMargin, textPaint)
                }
            }
            // Both parts are truncated to Int. With the example above, each step adds 73 + 32 =
            // 105 px.
            startX += charWidth.toInt() + charSpacing.toInt()
        }
    }
}
