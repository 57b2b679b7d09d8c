/*
 * Adds vertical space above each list row and below the last one. The first row gets the big
 * padding on top, every other row gets medium padding on top, and the last row also gets medium
 * padding below.
 */
package app.ui.actions

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R

class SpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val paddingBig = context.resources.getDimensionPixelOffset(R.dimen.padding_big)
    private val paddingMedium = context.resources.getDimensionPixelOffset(R.dimen.padding_medium)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Index of the last adapter item; for 5 items this is 4, so that row gets medium top and
        // bottom padding.
        val trueBound = state.itemCount - 1
        val position = parent.getChildAdapterPosition(view)
        when (position) {
            // The 0 branch is checked first, so a single-item list gets only the big top padding
            // and no bottom padding.
            0 -> {
                outRect.top = paddingBig
            }
            trueBound -> {
                outRect.top = paddingMedium
                outRect.bottom = paddingMedium
            }
            else -> {
                outRect.top = paddingMedium
            }
        }
    }
}
