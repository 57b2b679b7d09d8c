package app.ui.animation

import a2.f_2

import android.view.View

import k2.e1_2
import k2.r1_2

class InsetsAnimationCallback(
    private val view: View,
    private val onAnimationEnded: () -> Unit = NoOpAction
) : e1_2.b_2(0) {

    // Insets type masks: 7 = system bars, 8 = IME
    private val systemBarsType = 7
    private val imeType = 8

    private var shouldTranslate = true

    override fun d(
        insets: r1_2,
        runningAnimations: List<e1_2>
    ): r1_2 {
        // Translate the view by the part of the IME insets that exceeds the system bar insets.
        val typeMask = imeType
        val imeInsets = insets.a(typeMask)
        val barsInsets = insets.a(systemBarsType)
        val diff = f_2.b(
            imeInsets.a - barsInsets.a,
            imeInsets.b - barsInsets.b,
            imeInsets.c - barsInsets.c,
            imeInsets.d - barsInsets.d
        )
        // Clamp to zero so a side where the bars exceed the IME never shifts the view back, e.g.
        // 900 and 120 give 780, while 0 and 120 give 0, not -120.
        val max = f_2.b(
            Math.max(diff.a, 0),
            Math.max(diff.b, 0),
            Math.max(diff.c, 0),
            Math.max(diff.d, 0)
        )

        if (shouldTranslate) {
            view.translationX = (max.a - max.c).toFloat()
            view.translationY = (max.b - max.d).toFloat()
        }
        // Insets pass through unmodified; this callback only moves the view.
        return insets
    }

    /**
     * The end action runs first, then the translation is reset so the view returns to its laid-out
     * position.
     */
    override fun a(animation: e1_2) {
        onAnimationEnded()
        view.translationX = 0f
        view.translationY = 0f
    }
}
