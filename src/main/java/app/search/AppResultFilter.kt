/*
 * Predicate that keeps only SearchUser.UserElement search items and drops every other kind.
 */
package app.search

import search.SearchItem
import search.SearchUser

class AppResultFilter {

    operator fun invoke(pagingData: SearchItem): Boolean {
        return pagingData is SearchUser.UserElement
    }
}
