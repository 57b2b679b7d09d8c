package emoji

import android.graphics.drawable.Drawable
import app.callback.EmojiItem

/**
 * Receives the emoji picked in the emoji picker, with its loaded drawable when there is one. A null
 * or blank messageId means the emoji is for the message input rather than a reaction.
 */
interface EmojiPickerListener {
    fun onEmojiDrawableLoaded(messageId: String?, emoji: EmojiItem, emojiDrawable: Drawable?, channelId: String)
}
