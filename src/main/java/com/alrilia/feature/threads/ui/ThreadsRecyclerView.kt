/*
 * A RecyclerView for the thread list that keeps a set of item positions, visibleItemIds, which
 * other code reads and resets. It can also work out which laid-out rows have their reply button
 * actually shown on screen.
 */
package com.alrilia.feature.threads.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R

class ThreadsRecyclerView(context: Context, attributeSet: AttributeSet?) : RecyclerView(context, attributeSet) {

    /**
     * The layout manager must already be a LinearLayoutManager when this initializer runs, for
     * example set from the layout XML attributes, or the cast throws.
     */
    private val linearLayoutManager: LinearLayoutManager = layoutManager as LinearLayoutManager
    /**
     * Starts with the single placeholder Int.MIN_VALUE; ThreadsFragmentResetListAction clears the
     * set and puts this placeholder back.
     */
    val visibleItemIds = linkedSetOf<Int>(Int.MIN_VALUE)

    // Positions whose reply button is currently on screen
    private fun getVisibleItems(): LinkedHashSet<Int> {
        val visibleItems = linkedSetOf<Int>()
        val lm = linearLayoutManager
        val firstVisibleItemPosition = lm.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = lm.findLastVisibleItemPosition()
        // When nothing is laid out both ends are RecyclerView.NO_POSITION (-1), so the range holds
        // only -1.
        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            lm.findViewByPosition(i)?.findViewById<View>(R.id.reply_button)?.let {
                // getGlobalVisibleRect returns false when the button is detached or fully clipped,
                // so a row counts only if some part of its reply button shows.
                val isVisible = it.getGlobalVisibleRect(Rect())
                if (isVisible) {
                    visibleItems.add(i)
                }
            }
        }
        return visibleItems
    }
}
