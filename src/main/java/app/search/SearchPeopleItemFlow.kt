package app.search

import com.alrilia.feature.home.search.people.PeopleSearchState
import ep.e1_2
import ep.g_2
import ep.h_2
import p4.w1_2
import search.SearchItem

class SearchPeopleItemFlow(
    private val upstream: e1_2<w1_2<SearchItem>>
) : g_2<PeopleSearchState.UserPagingState> {

    /**
     * Each collect call subscribes upstream anew, through a fresh SearchPeopleItemFlowCollector
     * around the given collector.
     */
    override suspend fun d(collector: h_2<PeopleSearchState.UserPagingState>) {
        upstream.d(SearchPeopleItemFlowCollector(collector))
    }
}
