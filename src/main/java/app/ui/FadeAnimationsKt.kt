/*
 * View extensions that fade a view in or out with an animation resource, acting only when the view
 * is not already in the target state. fadeIn makes the view visible first and then animates it in.
 * fadeOut animates while the view is still visible and sets the final visibility in the listener
 * once the animation ends.
 */
package app.ui

import android.view.View
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes
import com.alrilia.R

fun View.fadeIn(
    @AnimRes animResId: Int = R.anim.fade_in,
    startOffset: Long? = null,
    duration: Long? = null,
    onAnimationEnd: () -> Unit = EmptyAction,
) {
    if (visibility != View.VISIBLE) {
        val animation = AnimationUtils.loadAnimation(context, animResId)
        // A null offset or duration keeps the value defined in the animation resource.
        startOffset?.apply { animation.startOffset = this }
        duration?.apply { animation.duration = this }
        animation.setAnimationListener(AnimationEndListener(onAnimationEnd))

        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
            this.startAnimation(animation)
        }
    }
}

fun View.fadeOut(
    @AnimRes animResId: Int = android.R.anim.fade_out,
    visibilityAfter: Int = View.GONE,
    duration: Long? = null,
    onAnimationEnd: () -> Unit = EmptyCallback,
) {
    if (visibility == View.VISIBLE) {
        val animation = AnimationUtils.loadAnimation(context, animResId)
        duration?.apply { animation.duration = this }
        animation.setAnimationListener(
            VisibilityAnimationListener(
                view = this,
                visibility = visibilityAfter,
                callback = onAnimationEnd
            )
        )
        // Stops any running animation, such as an unfinished fade-in, before the fade-out starts.
        clearAnimation()
        startAnimation(animation)
    }
}
