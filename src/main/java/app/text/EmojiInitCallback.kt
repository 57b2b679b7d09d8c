/*
 * Sets EmojiState.emojiLoaded to true when EmojiCompat initializes and to false when it fails.
 */
package app.text

import androidx.emoji2.text.EmojiCompat

class EmojiInitCallback : EmojiCompat.InitCallback() {

    override fun onInitialized() { EmojiState.emojiLoaded = true }

    override fun onFailed(throwable: Throwable?) { EmojiState.emojiLoaded = false }
}
