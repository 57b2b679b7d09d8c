/*
 * Draws a custom emoji from a drawable. At construction it writes the emoji's alias, image source
 * and GIF flag into the Attributes object it was given.
 */
package app.text

import android.content.Context
import android.graphics.drawable.Drawable
import app.callbacks.Attributes
import app.feature.callbacks.AttributedSpan
import app.feature.callbacks.EmojiDrawableSpanBase

/** Span for custom emoji. */
class CustomEmojiSpan(
    val alias: String,
    context: Context,
    drawable: Drawable?,
    val emojiDrawableSrc: String,
    val isGif: Boolean,
    private val attributes: Attributes
) : EmojiDrawableSpanBase(context, drawable), SpanTag, AttributedSpan, EmojiSpan {
    init {
        // The alias is stored under two keys, "id" and "custom-emoji-alias", and isGif is stored
        // as "true" or "false".
        attributes.put("id", alias)
        attributes.put("custom-emoji-alias", alias)
        attributes.put("src", emojiDrawableSrc)
        attributes.put("is-gif", isGif.toString())
    }

    override fun getAttributes() = attributes
}
