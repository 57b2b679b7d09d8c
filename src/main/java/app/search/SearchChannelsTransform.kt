/*
 * Suspending two-argument function that returns both inputs unchanged, with the request as first
 * and the filter as second, in a fresh Pair per call.
 */
package app.search

import search.SearchFilter
import search.SearchRequest

// Pairs the request with the current filter.
class SearchChannelsTransform : suspend (SearchRequest, SearchFilter) -> Pair<SearchRequest, SearchFilter> {
    override suspend fun invoke(searchRequest: SearchRequest, searchFilter: SearchFilter): Pair<SearchRequest, SearchFilter> {
        return Pair(searchRequest, searchFilter)
    }
}
