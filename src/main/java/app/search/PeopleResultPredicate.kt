/*
 * Suspending predicate that returns true only for SearchUser.UserElement instances; every other
 * SearchItem yields false.
 */
package app.search

import search.SearchItem
import search.SearchUser

class PeopleResultPredicate : suspend (SearchItem) -> Boolean {
    override suspend fun invoke(searchItem: SearchItem): Boolean {
        return searchItem is SearchUser.UserElement
    }
}
