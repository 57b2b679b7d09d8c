/*
 * Predicate that keeps only SearchMessageItem entries; MappedPagingCollector uses it to filter
 * search results.
 */
package app.search

import search.SearchItem
import search.SearchMessageItem

class PagingDataFilter {

    operator fun invoke(pagingData: SearchItem): Boolean {
        return pagingData is SearchMessageItem
    }
}
