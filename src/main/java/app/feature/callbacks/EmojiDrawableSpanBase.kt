package app.feature.callbacks

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

/**
 * A span that draws an emoji image in place of its text. Until the image is there, an empty
 * transparent drawable takes its place.
 */
abstract class EmojiDrawableSpanBase(
    val context: Context,
    // Named apart from getDrawable() below, which DynamicDrawableSpan declares.
    @get:JvmName("getEmojiDrawable") @set:JvmName("setEmojiDrawable") var drawable: Drawable?,
) :
    DynamicDrawableSpan(ALIGN_BOTTOM) {

    /** The drawable last measured and drawn; refresh drops it so the next pass reads drawable. */
    private var shown: Drawable? = null

    override fun getDrawable(): Drawable = drawable ?: ColorDrawable(Color.TRANSPARENT)

    /** Makes the next measure and draw use the current drawable (after it was replaced). */
    fun refresh() {
        shown = null
    }

    private fun shownDrawable(): Drawable = shown ?: getDrawable().also { shown = it }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = shownDrawable().bounds
        // Bottom-aligned: the whole image height counts as ascent, with no descent.
        if (fm != null) {
            fm.ascent = -bounds.bottom
            fm.descent = 0
            fm.top = fm.ascent
            fm.bottom = 0
        }
        return bounds.right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val image = shownDrawable()
        canvas.save()
        // Bottom-aligned: the image's bottom edge sits on the line's bottom.
        canvas.translate(x, (bottom - image.bounds.bottom).toFloat())
        image.draw(canvas)
        canvas.restore()
    }
}
