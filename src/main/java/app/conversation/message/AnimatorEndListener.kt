/*
 * Resets the holder's highlightPlayed flag to false when the animation ends; the start, cancel and
 * repeat callbacks do nothing.
 */
package app.conversation.message

import android.animation.Animator

class AnimatorEndListener(
    private val viewHolder: MessageViewHolder
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        viewHolder.highlightPlayed = false
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
