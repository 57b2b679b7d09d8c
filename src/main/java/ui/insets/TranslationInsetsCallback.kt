/*
 * Moves a single view along with a running insets animation so it follows the keyboard frame by
 * frame. On each progress frame it subtracts the system-bar insets from the keyboard insets,
 * clamps negative sides to zero and offsets the view by the remainder. When the animation ends it
 * runs the supplied callback and then resets the translation to zero.
 */
package ui.insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

// Dispatch mode 0: the animation is not dispatched further down the view tree.
class TranslationInsetsCallback(
    private val view: View,
    private val onAnimationEnded: () -> Unit = {},
) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {

    // System bar inset types (status bars, navigation bars, caption bar)
    private val startInsetsType: Int = WindowInsetsCompat.Type.systemBars()
    private val endInsetsType: Int = WindowInsetsCompat.Type.ime()
    private var translationEnabled: Boolean = true

    // onAnimationEnded runs before the reset, so it still sees the view offset.
    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        onAnimationEnded()
        view.translationX = 0f
        view.translationY = 0f
    }

    override fun onProgress(insets: WindowInsetsCompat, runningAnimations: MutableList<WindowInsetsAnimationCompat>): WindowInsetsCompat {
        val endImeInsets: Insets = insets.getInsets(endInsetsType)
        val startImeInsets: Insets = insets.getInsets(startInsetsType)
        val diff = Insets.of(
            endImeInsets.left - startImeInsets.left,
            endImeInsets.top - startImeInsets.top,
            endImeInsets.right - startImeInsets.right,
            endImeInsets.bottom - startImeInsets.bottom,
        )
        // Example: keyboard bottom 800 and navigation bar bottom 48 give a diff of 752 and
        // translationY of -752; with the keyboard hidden the diff is -48, which clamps to 0.
        val restOfAnimation: Insets = Insets.of(
            maxOf(diff.left, 0),
            maxOf(diff.top, 0),
            maxOf(diff.right, 0),
            maxOf(diff.bottom, 0),
        )

        if (translationEnabled) {
            view.translationX = (restOfAnimation.left - restOfAnimation.right).toFloat()
            view.translationY = (restOfAnimation.top - restOfAnimation.bottom).toFloat()
        }

        // The insets are returned untouched, so nothing is consumed here.
        return insets
    }
}
