package app.search

import ep.h_2
import p4.w1_2
import search.SearchItem

class SearchPeopleFlowCollector(private val downstream: h_2<w1_2<SearchItem>>) :
    h_2<w1_2<SearchItem>> {

    /**
     * Each value passes through z8.a_2.u with a new PeopleResultPredicate before reaching
     * downstream.
     */
    override suspend fun a(value: w1_2<SearchItem>) {
        downstream.a(z8.a_2.u(value, PeopleResultPredicate()))
    }
}
