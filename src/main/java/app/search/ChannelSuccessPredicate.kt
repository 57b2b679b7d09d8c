/*
 * Suspending predicate that returns true only for SearchChannelItem.SearchChannelElement items;
 * any other SearchItem subtype yields false.
 */
package app.search

import search.SearchChannelItem
import search.SearchItem

class ChannelSuccessPredicate : suspend (SearchItem) -> Boolean {
    override suspend fun invoke(searchItem: SearchItem): Boolean {
        return searchItem is SearchChannelItem.SearchChannelElement
    }
}
