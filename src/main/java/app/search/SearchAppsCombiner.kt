/*
 * Pairs a SearchRequest with a SearchFilter so both travel together as one value.
 */
package app.search

import search.SearchFilter
import search.SearchRequest

class SearchAppsCombiner {

    operator fun invoke(query: SearchRequest, searchFilter: SearchFilter): Pair<SearchRequest, SearchFilter> {
        return query to searchFilter
    }
}
