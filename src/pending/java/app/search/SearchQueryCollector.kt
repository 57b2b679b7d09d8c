/*
 * Dispatches one search request to the view model. SearchOn goes to performSearchOn and SearchOff
 * goes to performSearchOff, each receiving the request's tab index and query text.
 */
package app.search

import kotlinx.coroutines.CoroutineScope
import search.SearchRequest

class SearchQueryCollector(
    private val query: SearchRequest,
    private val searchViewModel: SearchViewModel,
) {

    /**
     * Declared as a CoroutineScope extension, so it can be invoked only with a scope as its
     * receiver.
     */
    suspend operator fun CoroutineScope.invoke() {
        when (query) {
            is SearchRequest.SearchOn -> searchViewModel.performSearchOn(query.tabIndex, query.query)
            is SearchRequest.SearchOff -> searchViewModel.performSearchOff(query.tabIndex, query.query)
        }
    }
}
