package app.ui.common2

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * A [DefaultItemAnimator] that finishes change animations right away.
 * Items inserted or removed from the recycler view still animate separately.
 */
class ChangeAnimator : DefaultItemAnimator() {

    /**
     * Rebinds the same holder on change instead of cross-fading two holders.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
        return true
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: ItemHolderInfo,
        postInfo: ItemHolderInfo
    ): Boolean {
        // Finishes each distinct holder so none stays pending. Returning false means nothing needs
        // running later.
        if (oldHolder != newHolder) {
            dispatchAnimationFinished(oldHolder)
        }
        dispatchAnimationFinished(newHolder)
        return false
    }

    init {
        supportsChangeAnimations = false
    }
}
