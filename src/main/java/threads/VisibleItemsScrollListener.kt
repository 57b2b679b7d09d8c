/*
 * Turns scroll events into the contiguous range of visible adapter positions and passes it to a
 * callback as an ordered set.
 */
package threads

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the adapter positions on screen, in order, after each scroll of the list.
 */
class VisibleItemsScrollListener(
    private val list: RecyclerView,
    private val onItemsVisible: (LinkedHashSet<Int>) -> Unit,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Reads the layout manager of the list given at construction, not recyclerView. Other
        // kinds of layout manager make this report nothing.
        val layoutManager = list.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // NO_POSITION means no item is laid out, for example with an empty adapter.
        if (first == RecyclerView.NO_POSITION) return
        // For example, first 4 and last 7 give {4, 5, 6, 7}.
        onItemsVisible((first..last).toCollection(LinkedHashSet()))
    }
}
