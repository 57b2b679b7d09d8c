package app.richtext2

import androidx.emoji2.text.EmojiCompat

internal class EmojiInitCallback : EmojiCompat.InitCallback() {
    override fun onInitialized() {
    }

    /**
     * Only this callback sets the flag. onInitialized leaves it as it is, so the flag stays false
     * until onFailed runs.
     */
    override fun onFailed(throwable: Throwable?) {
        EmojiInitState.initialized = true
    }

}
