package app.search

import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import androidx.paging.filter
import search.SearchItem

class SearchPeopleFlowCollector(private val downstream: FlowCollector<PagingData<SearchItem>>) :
    FlowCollector<PagingData<SearchItem>> {

    /**
     * Each value passes through PagingData.filter with a new PeopleResultPredicate before reaching
     * downstream.
     */
    override suspend fun emit(value: PagingData<SearchItem>) {
        downstream.emit(value.filter(PeopleResultPredicate()))
    }
}
