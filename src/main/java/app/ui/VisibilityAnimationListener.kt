package app.ui

import android.view.View
import android.view.animation.Animation

/**
 * Provides a simple implementation of [Animation.AnimationListener] that sets the visibility of a
 * View and invokes a callback on animation end.
 *
 * @param view The View to be manipulated (e.g. to hide after animation end).
 * @param visibility The desired visibility state of the View on animation end.
 * @param callback The function to run after the animation ends.
 */
class VisibilityAnimationListener(
    private val view: View,
    private val visibility: Int,
    private val callback: () -> Unit,
) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        // Visibility is applied before the callback, so the callback already sees the final state,
        // e.g. GONE after a fade-out.
        view.visibility = visibility
        callback()
    }

    override fun onAnimationRepeat(animation: Animation?) {
        /* no-op */
    }

    override fun onAnimationStart(animation: Animation?) {
        /* no-op */
    }
}
