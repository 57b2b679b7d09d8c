package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import p4.w1_2
import search.SearchItem

class AppsPagingFlow(
    private val upstream: Flow<Any>,
) : Flow<w1_2<SearchItem>> {

    override suspend fun collect(collector: FlowCollector<w1_2<SearchItem>>) {
        // Unlike MappedPagingFlow, this takes no SearchFilter; only AppResultFilter is passed on.
        upstream.collect(AppsPagingCollector(collector))
    }
}
