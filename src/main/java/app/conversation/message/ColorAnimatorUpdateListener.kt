/*
 * Takes each frame's animated value as an ARGB color Int and sets it as the tint of the message's
 * content layout background.
 */
package app.conversation.message

import android.animation.ValueAnimator
import android.content.res.ColorStateList

class ColorAnimatorUpdateListener(
    private val viewHolder: MessageViewHolder
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val color = animation.animatedValue as Int
        viewHolder.binding.contentLayout.backgroundTintList = ColorStateList.valueOf(color)
    }
}
