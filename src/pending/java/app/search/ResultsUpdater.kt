/*
 * Replaces the view model's filterList with the given items, but only when items is non-empty and
 * the current query is a SearchOn request. Otherwise the previous list stays in place.
 */
package app.search

import kotlinx.coroutines.flow.update
import search.SearchRequest

class ResultsUpdater(private val searchViewModel: SearchViewModel) {

    suspend operator fun invoke(items: List<Any>) {
        if (items.isNotEmpty()) {
            if (searchViewModel.queryState.value is SearchRequest.SearchOn) {
                searchViewModel.filterList.update {
                    items
                }
            }
        }
    }
}
