package app.feature.callbacks

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

/**
 * A span that draws an emoji image in place of its text. Until the image is there, an empty
 * transparent drawable takes its place.
 */
abstract class EmojiDrawableSpanBase(val context: Context, var drawable: Drawable?) :
    DynamicDrawableSpan(ALIGN_BOTTOM) {

    override fun getDrawable(): Drawable = drawable ?: ColorDrawable(Color.TRANSPARENT)
}
