/*
 * Suspending predicate that returns true only for SearchFileItem instances; other SearchItem
 * subtypes yield false.
 */
package app.search

import search.SearchFileItem
import search.SearchItem

class FileResultPredicate : suspend (SearchItem) -> Boolean {
    override suspend fun invoke(searchItem: SearchItem): Boolean {
        return searchItem is SearchFileItem
    }
}
