/*
 * Animator listener that resets a message holder's animationPlayed flag once its animation
 * finishes.
 */
package app.channel.members2

import android.animation.Animator

class AnimatorEndListener(val holder: MessageViewHolder) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        // A cancelled animator also reports end, so the flag clears either way.
        holder.animationPlayed = false
    }

    override fun onAnimationStart(animator: Animator) {
    }

}
