package ui.insets

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import y0.h0_2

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
    h0_2.o(this, listener)
    h0_2.d_2.u(this, listener)
}

fun installInsetsTranslation(vararg views: View) {
    for (view in views) {
        // Each view gets its own callback, which moves only that view.
        h0_2.o(view, TranslationInsetsCallback(view))
    }
}

fun clearInsetsListeners(vararg views: View) {
    for (view in views) {
        h0_2.o(view, null)
    }
}
