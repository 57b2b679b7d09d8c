package ui.insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the layout by the system bar and keyboard insets. While a keyboard animation runs, the
 * keyboard part is held back, so the views translated by [TranslationInsetsCallback] move with the
 * keyboard; the last insets are applied again when the animation ends.
 */
class InsetsListener :
    WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE),
    OnApplyWindowInsetsListener {

    private var view: View? = null
    private var lastWindowInsets: WindowInsetsCompat? = null
    private var deferredInsets = false

    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        view = v
        lastWindowInsets = windowInsets
        val types = if (deferredInsets) {
            WindowInsetsCompat.Type.systemBars()
        } else {
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
        }
        val insets = windowInsets.getInsets(types)
        v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        if (animation.typeMask and WindowInsetsCompat.Type.ime() != 0) {
            deferredInsets = true
        }
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>,
    ): WindowInsetsCompat = insets

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (deferredInsets && animation.typeMask and WindowInsetsCompat.Type.ime() != 0) {
            deferredInsets = false
            val v = view
            val insets = lastWindowInsets
            if (v != null && insets != null) {
                ViewCompat.dispatchApplyWindowInsets(v, insets)
            }
        }
    }
}
