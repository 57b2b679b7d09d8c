/*
 * Fade helpers for views. fadeIn acts only on a view that is not visible: it sets VISIBLE at once
 * and plays the app's fade_in animation, with optional offset and duration overrides. fadeOut acts
 * only on a visible view: it plays the platform fade_out, sets GONE when the animation ends, then
 * runs the callback.
 */
package app.auth

import android.view.View
import android.view.animation.AnimationUtils
import com.alrilia.R

fun View.fadeIn(
    startOffset: Long? = null,
    duration: Long? = null,
    onAnimationEnd: () -> Unit = {}
) {
    if (visibility != View.VISIBLE) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
        startOffset?.let {
            animation.startOffset = startOffset
        }
        duration?.let {
            animation.duration = duration
        }
        animation.setAnimationListener(AnimationEndListener(onAnimationEnd))
        if (visibility != View.VISIBLE) {
            // Visibility is set before the animation starts, so the view is already VISIBLE during
            // any start offset.
            visibility = View.VISIBLE
            startAnimation(animation)
        }
    }
}

fun View.fadeOut(
    duration: Long? = null,
    startOffset: Long? = null,
    onAnimationEnd: () -> Unit = {}
) {
    if (visibility == View.VISIBLE) {
        val animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
        duration?.let { animation.duration = it }
        startOffset?.let { animation.startOffset = it }
        animation.setAnimationListener(VisibilityAnimationListener(this, View.GONE, onAnimationEnd))
        // Clears any animation already attached before starting the fade-out.
        clearAnimation()
        startAnimation(animation)
    }
}
