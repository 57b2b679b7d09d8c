/*
 * Callback that receives a keyed emoji, its non-null drawable and an optional id.
 */
package app.callback

import android.graphics.drawable.Drawable

internal interface EmojiDrawableWithKeyListener {
    fun onEmojiDrawableLoaded(key: String, emoji: EmojiItem, drawable: Drawable, id: String?)
}
