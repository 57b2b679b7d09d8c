package ui.insets

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

/**
 * Helpers that keep views clear of the on-screen keyboard while the window insets change.
 * [installInsetsAnimation] registers one listener both as the insets animation callback and as the
 * apply-insets listener of the layout, [installInsetsTranslation] translates the given views along with
 * the keyboard and [clearInsetsListeners] removes the animation callbacks again.
 */
fun ConstraintLayout.installInsetsAnimation() {
    val listener = InsetsListener()
    // The same listener instance goes to both calls, so one object handles both registrations on
    // this layout.
    ViewCompat.setWindowInsetsAnimationCallback(this, listener)
    ViewCompat.setOnApplyWindowInsetsListener(this, listener)
}

fun installInsetsTranslation(vararg views: View) {
    for (view in views) {
        // Each view gets its own callback, which moves only that view.
        ViewCompat.setWindowInsetsAnimationCallback(view, TranslationInsetsCallback(view))
    }
}

fun clearInsetsListeners(vararg views: View) {
    for (view in views) {
        ViewCompat.setWindowInsetsAnimationCallback(view, null)
    }
}
