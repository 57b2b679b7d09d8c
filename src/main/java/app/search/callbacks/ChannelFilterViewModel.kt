/*
 * Builds its filter chips in code: construction wraps a horizontal LinearLayout in a scroll view
 * and adds it to the binding's root, and each bind empties that layout and adds the chips again
 * from the given SearchFilter. Each chip keeps a lambda that builds its action from the filter
 * bound last, and calls it only when the chip is tapped.
 */
package app.search.callbacks

import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchFiltersBinding
import app.workspace.ActiveWorkspaceStore
import com.alrilia.R
import com.alrilia.feature.home.search.data.SearchFileType
import com.alrilia.feature.home.search.data.SearchSort
import search.DateFilter
import search.SearchFilter
import search.dateFilterLabel
import search.fileTypeLabelRes

/**
 * The filter row above search results: one chip per filter (applied count, sort, from, in, date,
 * file type, more filters). A tap on a chip reports the matching [SearchFilterAction].
 */
class ChannelFilterViewModel(
    private val binding: SearchFiltersBinding,
    private val workspaceTimezone: ActiveWorkspaceStore,
    private val onFilterClick: (SearchFilterAction) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds only the chips of the filter bound last, since bind empties it before adding any.
     */
    private val chips = LinearLayout(binding.root.context).apply { orientation = LinearLayout.HORIZONTAL }

    init {
        binding.root.addView(
            HorizontalScrollView(binding.root.context).apply {
                isHorizontalScrollBarEnabled = false
                addView(chips)
            },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    fun bind(filter: SearchFilter) {
        val context = binding.root.context
        // A recycled holder is bound again and again, so without this clear the chips of earlier
        // binds would pile up.
        chips.removeAllViews()
        // No count chip when totalFilterCount is zero or less.
        if (filter.totalFilterCount > 0) {
            addChip(context.getString(R.string.search_filter_count_applied, filter.totalFilterCount), true) {
                SearchFilterAction.OnAppliedFilterClicked
            }
        }
        // As an expression this when must cover every SearchSort value, so adding a value to
        // SearchSort makes this code fail to compile until the new value gets a label.
        val sortLabel = when (filter.searchSort) {
            SearchSort.NEWEST -> R.string.search_order_newest
            SearchSort.OLDEST -> R.string.search_order_oldest
            SearchSort.MOST_RELEVANT -> R.string.search_order_most_relevant
        }
        addChip(context.getString(sortLabel), false) { SearchFilterAction.OnSortClick(filter.searchSort) }
        // The title and the picked names joined by spaces: a title T with names a and b gives "T a
        // b". The chip shows as selected only when some name is picked.
        addChip(
            listOf(context.getString(R.string.search_from_title))
                .plus(filter.fromFilter.map { it.name }).joinToString(" "),
            filter.fromFilter.isNotEmpty()
        ) { SearchFilterAction.OnFromClick }
        addChip(
            listOf(context.getString(R.string.search_in_title))
                .plus(filter.inFilter.map { it.name }).joinToString(" "),
            filter.inFilter.isNotEmpty()
        ) { SearchFilterAction.OnInClick }
        // A date chip appears only when a date filter other than ANY_TIME is set. The same holds
        // for the file type chip and ALL_TYPES.
        if (filter.filterDate != DateFilter.ANY_TIME) {
            addChip(filter.filterDate.dateFilterLabel(context, filter.beforeTs, filter.afterTs, workspaceTimezone), true) {
                SearchFilterAction.OnFilterByDateClick(filter.filterDate, filter.afterTs, filter.beforeTs)
            }
        }
        if (filter.fileType != SearchFileType.ALL_TYPES) {
            addChip(context.getString(filter.fileType.fileTypeLabelRes), true) {
                SearchFilterAction.OnFilterByFileTypeClick(filter.fileType)
            }
        }
        // Always added last and never shown as selected, so the narrow-down chip ends every row.
        addChip(context.getString(R.string.search_narrow_down), false) {
            SearchFilterAction.OnMoreFiltersClick(
                filter.filterDate,
                filter.beforeTs,
                filter.afterTs,
                filter.minLinkCount,
                filter.fileType
            )
        }
    }

    /** Adds a chip showing [label]; [applied] marks it selected. */
    private fun addChip(label: String, applied: Boolean, action: () -> SearchFilterAction) {
        // 8 dp in pixels. At density 2.0 this gives 16 px at the sides and 8 px at the top and
        // bottom.
        val padding = (8 * binding.root.resources.displayMetrics.density).toInt()
        chips.addView(TextView(binding.root.context).apply {
            text = label
            isSelected = applied
            setPadding(padding, padding / 2, padding, padding / 2)
            // action() runs on each tap, not at bind time.
            setOnClickListener { onFilterClick(action()) }
        })
    }
}
