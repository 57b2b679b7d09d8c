/*
 * Lays out all RecyclerView items in one row or column that does not scroll, sizing each item to
 * an equal share of the manager's width or height less padding. Every LayoutParams path, including
 * checkLayoutParams, runs applySpanSize, so sizes track the current item count.
 */
package com.alrilia.feature.conversation

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpanningLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        super.generateDefaultLayoutParams().apply { applySpanSize(this) }


    /**
     * Built from the XML attributes directly rather than through super, then sized like the
     * others.
     */
    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(c, attrs).apply { applySpanSize(this) }


    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams =
        super.generateLayoutParams(lp).apply { applySpanSize(this) }

    /**
     * Scrolling is off in both directions; items are sized to fit instead.
     */
    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false
    }

    /**
     * Every LayoutParams is accepted, so RecyclerView never regenerates it. Span sizing is
     * therefore reapplied here so existing params follow the current item count.
     */
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        applySpanSize(lp)
        return true
    }

    // Splits the available width or height evenly between all items.
    private fun applySpanSize(lp: RecyclerView.LayoutParams) {
        // Example: a width of 1000 with padding of 20 on each side and 4 items gives round(960 /
        // 4) = 240 pixels each. The other dimension is left as it was set.
        if (orientation == HORIZONTAL) {
            lp.width =
                Math.round((width - paddingRight - paddingLeft).toDouble() / itemCount).toInt()
        } else if (orientation == VERTICAL) {
            lp.height =
                Math.round((height - paddingBottom - paddingTop).toDouble() / itemCount).toInt()
        }
    }
}
