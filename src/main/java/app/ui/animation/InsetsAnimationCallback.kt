/*
 * Moves a view along with the on-screen keyboard during window inset animations, then puts it
 * back. On each frame, onProgress takes how far the IME insets exceed the system bar insets on
 * each side. It clamps negative sides to zero and applies the result as translation while
 * shouldTranslate is set. onEnd runs the supplied callback and then zeroes the translation.
 */
package app.ui.animation

import androidx.core.graphics.Insets

import android.view.View

import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

class InsetsAnimationCallback(
    private val view: View,
    private val onAnimationEnded: () -> Unit = NoOpAction
) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {

    private val systemBarsType = WindowInsetsCompat.Type.systemBars()
    private val imeType = WindowInsetsCompat.Type.ime()

    /**
     * Clearing this stops the per-frame translation, but onEnd still resets translation to zero.
     */
    internal var shouldTranslate = true

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        // Translate the view by the part of the IME insets that exceeds the system bar insets.
        val imeInsets = insets.getInsets(imeType)
        val barsInsets = insets.getInsets(systemBarsType)
        val diff = Insets.of(
            imeInsets.left - barsInsets.left,
            imeInsets.top - barsInsets.top,
            imeInsets.right - barsInsets.right,
            imeInsets.bottom - barsInsets.bottom
        )
        // Example: IME bottom 800 and bars bottom 48 give diff bottom 752, so translationY becomes
        // 0 - 752 = -752 and the view rises above the keyboard.
        val max = Insets.of(
            Math.max(diff.left, 0),
            Math.max(diff.top, 0),
            Math.max(diff.right, 0),
            Math.max(diff.bottom, 0)
        )

        if (shouldTranslate) {
            view.translationX = (max.left - max.right).toFloat()
            view.translationY = (max.top - max.bottom).toFloat()
        }
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        onAnimationEnded()
        view.translationX = 0f
        view.translationY = 0f
    }
}
