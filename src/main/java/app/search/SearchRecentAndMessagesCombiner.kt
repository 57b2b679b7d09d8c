package app.search

import search.SearchFilter
import search.SearchRequest

/**
 * Pairs the search request with the selected search filter.
 */
class SearchRecentAndMessagesCombiner {
    /**
     * Pairs both arguments in order without inspecting or altering either one.
     */
    suspend operator fun invoke(
        channels: SearchRequest,
        messages: SearchFilter
    ): Pair<SearchRequest, SearchFilter> {
        return channels to messages
    }
}
