/*
 * Puts image-load results into a custom emoji span of an EmojiImageTextView, and failure,
 * placeholder and final drawable all pass through applyDrawable.
 */
package com.alrilia.feature.conversation

import android.graphics.drawable.Drawable
import com.alrilia.R
import drawables.DrawableHelper
import app.images.RemoteImages
import pl.droidsonroids.gif.GifDrawable
import app.text.CustomEmojiSpan

class EmojiDrawableTarget(private val view: EmojiImageTextView, private val state: CustomEmojiSpan) : RemoteImages.Loader.Callback {
    override fun showFailedPlaceholder() {
        val drawable = view.createEmojiDrawable(view.context, R.drawable.ic_custom_emoji_image_failed, view.emojiSize)
        applyDrawable(drawable)
    }

    override fun showPlaceholder(placeholder: Drawable?) {
        // A null placeholder falls back to the view's own placeholder drawable.
        applyDrawable(placeholder ?: view.placeholderDrawable)
    }

    override fun showDrawable(drawable: Drawable?) {
        applyDrawable(drawable)
    }

    private fun applyDrawable(drawable: Drawable?) {
        if (drawable is GifDrawable) {
            // The view's callback receives GIF invalidations so that animation frames redraw it.
            drawable.callback = view.drawableCallback
        }
        // A null drawable skips sizing and clears the span's drawable.
        drawable?.setBounds(0, 0, view.emojiSize, view.emojiSize)
        state.drawable = drawable
        DrawableHelper.prepareDrawable(drawable)
        state.refresh()

        // Setting the text again redraws the spans with the new drawable
        view.setText(view.editableText)
    }
}
