package app.ui

import android.view.animation.Animation

/**
 * Provides a simple implementation of [Animation.AnimationListener] that executes a callback
 * function on animation end.
 *
 * @param callback The function to be executed on animation end.
 */
class AnimationEndListener(private val callback: () -> Unit) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        /* no-op */
    }

    /**
     * Start and repeat events are ignored; only the end reaches the callback.
     */
    override fun onAnimationEnd(animation: Animation?) = callback()

    override fun onAnimationRepeat(animation: Animation?) {
        /* no-op */
    }

}
