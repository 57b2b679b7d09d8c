/*
 * Wraps a callback as an Animation.AnimationListener that runs it when the animation ends and
 * ignores start and repeat.
 */
package app.auth

import android.view.animation.Animation

class AnimationEndListener(private val callback: () -> Unit) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        callback()
    }

    override fun onAnimationRepeat(animation: Animation?) {}
    override fun onAnimationStart(animation: Animation?) {}
}
