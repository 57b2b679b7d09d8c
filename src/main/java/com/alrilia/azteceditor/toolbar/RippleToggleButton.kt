/*
 * A toggle button that, on a long press, shows its content description as a short toast. Its
 * constructor also prepares a fill paint and a stroke paint in the ripple colour from resources.
 */
package com.alrilia.azteceditor.toolbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatToggleButton
import androidx.core.content.ContextCompat

import com.alrilia.R

class RippleToggleButton(context: Context, set: AttributeSet) : AppCompatToggleButton(context, set), View.OnLongClickListener {
    lateinit var fillPaint: Paint
    lateinit var strokePaint: Paint

    init {
        // isInEditMode is true in the layout editor's preview. There the listener and paints are
        // skipped, so the lateinit paints stay unset and must not be read in that mode.
        if (!isInEditMode) {
            setOnLongClickListener(this)
            val rippleColor = ContextCompat.getColor(context, R.color.format_bar_ripple_animation)
            fillPaint = Paint().apply {
                isAntiAlias = true
                color = rippleColor
                style = Paint.Style.FILL
                // Setting alpha after color replaces the colour's own alpha, giving a partly
                // see-through fill (200 of 255) beside a fully opaque stroke.
                alpha = 200
            }

            strokePaint = Paint().apply {
                isAntiAlias = true
                color = rippleColor
                style = Paint.Style.STROKE
                strokeWidth = 2f
                alpha = 255
            }

            // Clears the flag that lets the view skip its own drawing, so draw passes for this
            // view are not bypassed.
            setWillNotDraw(false)
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    override fun onLongClick(v: View?): Boolean {
        val description = contentDescription
        // A null or empty description returns false, so the long press is not consumed and normal
        // handling goes on. Otherwise the toast shows and true marks the press as handled.
        if (description != null && description.toString() != "") {
            Toast.makeText(context, description, Toast.LENGTH_SHORT).show()
            return true
        }
        return false
    }
}
