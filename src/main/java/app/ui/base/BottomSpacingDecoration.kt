/*
 * Gives every item in a RecyclerView the same bottom gap of 4 dp, converted to pixels once when
 * the decoration is created.
 */
package app.ui.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.dpToPxFromSystem

class BottomSpacingDecoration() : RecyclerView.ItemDecoration() {

    val bottomSpacing = dpToPxFromSystem(4)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.bottom = bottomSpacing
    }
}
