/*
 * Reserves a gap under each RecyclerView item except the last and draws a thin drawable line
 * inside that gap. getItemOffsets and onDraw use the same pixel sizes, both computed once from
 * display density, so the line is drawn inside the space that was reserved.
 */
package app.ui.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R

/**
 * Decoration that draws a divider below every item but the last. It adds padding below and above of the divider
 * based on divider size
 */
class MessageDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Null if the drawable cannot be loaded; drawing then skips silently because of the safe
     * calls.
     */
    val divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.divider_small)
    /**
     * Density scaling truncates: at density 2.0 this is 1 px, and the inset below is 24 px.
     */
    val dividerHeight = (context.resources.displayMetrics.density * DIVIDER_HEIGHT).toInt()
    val dividerInset = (context.resources.displayMetrics.density * DIVIDER_INSET).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapterPosition = parent.getChildAdapterPosition(view)
        // The last adapter position gets no extra space; super leaves the offsets at zero.
        if (adapterPosition != state.itemCount - 1) {
            // One inset above the line, the line itself, one inset below; at density 2.0 this is 1
            // + 24 × 2 = 49 px.
            outRect.bottom = dividerHeight + dividerInset * 2
        }
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // Only attached children are visited, so off-screen items cost nothing.
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val adapterPosition = parent.getChildAdapterPosition(child)
            if (adapterPosition != state.itemCount - 1) {
                // Starts one inset below the child's bottom margin, so the line sits between the
                // two insets reserved in getItemOffsets.
                val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams)
                    .bottomMargin + dividerInset
                val bottom = top + dividerHeight
                divider?.setBounds(left, top, right, bottom)
                divider?.draw(canvas)
            }
        }
    }

}

private const val DIVIDER_HEIGHT = 0.5
private const val DIVIDER_INSET = 12
