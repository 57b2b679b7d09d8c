/*
 * Carries either a list of recent items or a paged stream of message matches as one type.
 */
package com.alrilia.feature.home.search.recents_and_messages

import androidx.paging.PagingData
import search.SearchMessageItem

sealed class SearchResults {
    data class SearchRecentsResult(val recents: List<RecentItem>) : SearchResults()

    data class SearchMessagesResult(val searchMessage: PagingData<SearchMessageItem>) : SearchResults()
}
