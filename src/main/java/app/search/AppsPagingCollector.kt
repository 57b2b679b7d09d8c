package app.search

import kotlinx.coroutines.flow.FlowCollector
import p4.w1_2
import search.SearchItem
import z8.u

class AppsPagingCollector(
    private val collector: FlowCollector<w1_2<SearchItem>>,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Only AppResultFilter is passed to u; no w step follows, unlike MappedPagingCollector.
        val paging = (value as w1_2<SearchItem>).u(AppResultFilter()::invoke)
        collector.emit(paging)
    }
}
