package app.search

import ep.g_2
import ep.h_2
import p4.w1_2
import search.SearchItem

class SearchPeopleFlow(private val upstream: g_2<w1_2<SearchItem>>) : g_2<w1_2<SearchItem>> {
    /**
     * Each collect call wraps the given collector in a fresh SearchPeopleFlowCollector.
     */
    override suspend fun d(collector: h_2<w1_2<SearchItem>>) {
        upstream.d(SearchPeopleFlowCollector(collector))
    }
}
