/*
 * Callback that receives an emoji together with its loaded drawable, which may be null.
 */
package app.callback

import android.graphics.drawable.Drawable

internal interface EmojiDrawableListener {
    fun onDrawableLoaded(emoji: EmojiItem, drawable: Drawable?)
}
