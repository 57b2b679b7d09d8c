/*
 * Item decoration that sets a bottom offset of 4 dp. The offset is converted to pixels once, when
 * the decoration is created.
 */
package app.ui.common2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.dpToPxFromSystem

/**
 * Adds a fixed spacing below every item.
 */
class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

    private val spacing = dpToPxFromSystem(4)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.bottom = spacing
    }
}
