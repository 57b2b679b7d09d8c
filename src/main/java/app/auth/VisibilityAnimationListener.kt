/*
 * Animation listener that sets a given visibility on a view when the animation ends, then runs a
 * callback; start and repeat events are ignored.
 */
package app.auth

import android.view.View
import android.view.animation.Animation

class VisibilityAnimationListener(
    private val view: View,
    private val visibility: Int,
    private val onEnd: () -> Unit
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = visibility
        onEnd()
    }
}
