package app.richtext2

import androidx.emoji2.text.EmojiCompat

internal class EmojiInitCallback : EmojiCompat.InitCallback() {
    override fun onInitialized() {
        EmojiInitState.initialized = true
    }

    /**
     * A failed load leaves the flag false.
     */
    override fun onFailed(throwable: Throwable?) {
        EmojiInitState.initialized = false
    }

}
