package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import p4.w1_2
import search.SearchFilter
import search.SearchItem

class MappedPagingFlow(
    private val upstream: Flow<Any>,
    private val searchFilter: SearchFilter,
) : Flow<w1_2<SearchItem>> {

    /**
     * Every upstream value goes through MappedPagingCollector with the searchFilter fixed at
     * construction.
     */
    override suspend fun collect(collector: FlowCollector<w1_2<SearchItem>>) {
        upstream.collect(MappedPagingCollector(collector, searchFilter))
    }
}
