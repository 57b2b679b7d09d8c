/*
 * Spaces rows vertically. The first row gets a big top gap, the other rows get a medium top gap,
 * and the last row also gets a medium bottom gap.
 */
package app.ui.drawer

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R

internal class SpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val topPadding = context.resources.getDimensionPixelOffset(R.dimen.padding_big)
    private val mediumPadding = context.resources.getDimensionPixelOffset(R.dimen.padding_medium)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // This holds the index of the last item. With 5 items it is 4. With a single item it is 0,
        // so the first-row branch wins and no bottom gap is added.
        val itemCount =  state.itemCount - 1
        val itemPosition = parent.getChildAdapterPosition(view)

        if (itemPosition == 0) {
            outRect.top = topPadding
        } else if(itemPosition == itemCount) {
            outRect.bottom = mediumPadding
            outRect.top = mediumPadding
        } else {
            outRect.top = mediumPadding
        }
    }
}
