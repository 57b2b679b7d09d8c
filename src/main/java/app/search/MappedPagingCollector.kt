package app.search

import kotlinx.coroutines.flow.FlowCollector
import p4.k3_2
import p4.w1_2
import search.SearchFilter
import search.SearchItem
import z8.u
import z8.w

class MappedPagingCollector(
    private val collector: FlowCollector<w1_2<SearchItem>>,
    private val searchFilter: SearchFilter,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Upstream values must be w1_2 instances, else the cast throws; element type goes
        // unchecked because of erasure.
        val paging = (value as w1_2<SearchItem>).u(PagingDataFilter()::invoke)
        val fullyCompleteData = paging.w(k3_2.FULLY_COMPLETE, searchFilter)
        collector.emit(fullyCompleteData)
    }
}
