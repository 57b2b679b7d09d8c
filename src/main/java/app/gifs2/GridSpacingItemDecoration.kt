/*
 * Adds even side padding to every grid cell, plus top padding for views that still have an adapter
 * position.
 */
package app.gifs2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class GridSpacingItemDecoration(
    private val topSpacing: Int,
    private val sideSpacing: Int
) : RecyclerView.ItemDecoration() {
    
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Returns a negative value for a view without a position, such as one being removed.
        val position = parent.getChildAdapterPosition(view)
        
        if (position >= 0) {
            outRect.top = topSpacing
        }
        // Both sides get the full spacing, so the gap between two neighbours is twice sideSpacing.
        outRect.right = sideSpacing
        outRect.left = sideSpacing
    }
}
