/*
 * Turns each emitted list of recent queries into the full list the filter adapter shows, then
 * publishes it through the view model. collectLatest cancels work on an older list as soon as a
 * newer one arrives.
 */
package search.filters

import androidx.lifecycle.viewModelScope
import app.entities.SearchRecentQueryEntity
import com.alrilia.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun SearchFiltersViewModel.setupQueriesFlow(
    queries: Flow<List<SearchRecentQueryEntity>>
) {
    viewModelScope.launch {
        queries.collectLatest { recentQueries ->
            mutableListOf<FilterItem>().run {
                // For example, two recent queries give a recent header, two recent rows, a
                // narrow-down header with a divider, then the four default filters. With no recent
                // queries, only the narrow-down header without a divider is followed by the
                // filters.
                val isShowHeaderDivider = recentQueries.isNotEmpty()
                if (isShowHeaderDivider) {
                    add(
                        FilterItem(
                            type = FilterItem.ItemType.HEADER,
                            headerRes = R.string.search_recent_title,
                            showDivider = false
                        )
                    )
                    addAll(recentQueries.map {
                        FilterItem(type = FilterItem.ItemType.RECENT, recentQuery = it)
                    })
                }
                add(
                    FilterItem(
                        type = FilterItem.ItemType.HEADER,
                        headerRes = R.string.search_narrow_down,
                        showDivider = isShowHeaderDivider
                    )
                )
                addAll(defaultFilters)
                mutableFilters.k(this)
            }
        }
    }
}
