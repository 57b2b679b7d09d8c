/*
 * Cold flow over an untyped upstream that routes each collect through MappedPagingCollector. That
 * collector keeps only SearchMessageItem entries, adds searchFilter as a header item with the
 * FULLY_COMPLETE terminal separator type, and emits the result.
 */
package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import search.SearchFilter
import search.SearchItem

class MappedPagingFlow(
    private val upstream: Flow<Any>,
    private val searchFilter: SearchFilter,
) : Flow<PagingData<SearchItem>> {

    override suspend fun collect(collector: FlowCollector<PagingData<SearchItem>>) {
        upstream.collect(MappedPagingCollector(collector, searchFilter))
    }
}
