package ui.insets

import android.view.View
import p0.f_2
import y0.a1_2
import y0.g1_2

// Dispatch mode 0: the animation is not dispatched further down the view tree.
class TranslationInsetsCallback(
    private val view: View,
    private val onAnimationEnded: () -> Unit = {},
) : a1_2.b_2(0) {

    // System bar inset types (status bars, navigation bars, caption bar)
    private val startInsetsType: Int = 7
    // IME inset type
    private val endInsetsType: Int = 8
    private var translationEnabled: Boolean = true

    // Runs the supplied callback first, then zeroes both translations so the view returns to its
    // laid-out position.
    override fun b(animation: a1_2) {
        onAnimationEnded()
        view.translationX = 0f
        view.translationY = 0f
    }

    override fun d(insets: g1_2, runningAnimations: MutableList<a1_2>): g1_2 {
        val endImeInsets: f_2 = insets.a(endInsetsType)
        val startImeInsets: f_2 = insets.a(startInsetsType)
        val diff = f_2.b(
            endImeInsets.a - startImeInsets.a,
            endImeInsets.b - startImeInsets.b,
            endImeInsets.c - startImeInsets.c,
            endImeInsets.d - startImeInsets.d,
        )
        // Negative differences clamp to zero. Example: type 8 gives (0,0,0,900) and type 7 gives
        // (0,80,0,120). The difference is (0,-80,0,780), which clamps to (0,0,0,780), so
        // translationY becomes -780.
        val restOfAnimation: f_2 = f_2.b(
            maxOf(diff.a, 0),
            maxOf(diff.b, 0),
            maxOf(diff.c, 0),
            maxOf(diff.d, 0),
        )

        if (translationEnabled) {
            view.translationX = (restOfAnimation.a - restOfAnimation.c).toFloat()
            view.translationY = (restOfAnimation.b - restOfAnimation.d).toFloat()
        }

        return insets
    }
}
