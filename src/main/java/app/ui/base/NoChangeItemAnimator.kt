package app.ui.base

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Custom item animator that prevents RecyclerView from animating changes
 * by always returning false for animateChange
 */
class NoChangeItemAnimator : DefaultItemAnimator() {
    
    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: RecyclerView.ItemAnimator.ItemHolderInfo,
        postInfo: RecyclerView.ItemAnimator.ItemHolderInfo
    ): Boolean {
        // Never animate changes - the holders are finished right away
        if (oldHolder != newHolder) {
            // The guard passes a single holder to dispatchAnimationFinished only once when old and new are the same.
            dispatchAnimationFinished(oldHolder)
        }
        dispatchAnimationFinished(newHolder)
        // False tells RecyclerView there is no pending animation to run.
        return false
    }

    /**
     * This is true for every holder.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean =
        true

    init {
        // With this off, a changed item keeps its holder, so animateChange may get the same holder
        // twice.
        supportsChangeAnimations = false
    }
}
