package app.richtext2

import androidx.emoji2.text.i_2

internal class EmojiInitCallback : i_2.f_2() {
    override fun a() {
    }

    /**
     * Only this callback sets the flag. a leaves it as it is, so the flag stays false until b
     * runs.
     */
    override fun b() {
        EmojiInitState.initialized = true
    }

}
