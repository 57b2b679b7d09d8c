package app.search

import com.alrilia.feature.home.search.people.PeopleSearchState
import ep.h_2
import p4.w1_2
import search.SearchItem

class SearchPeopleItemFlowCollector(
    private val downstream: h_2<PeopleSearchState.UserPagingState>
) : h_2<w1_2<SearchItem>> {

    /**
     * Every upstream value becomes a new UserPagingState; nothing is dropped or merged.
     */
    override suspend fun a(value: w1_2<SearchItem>) {
        downstream.a(PeopleSearchState.UserPagingState(value))
    }
}
