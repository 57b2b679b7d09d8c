/*
 * Wraps an upstream paging flow so that each collection sends its emissions through a new
 * SearchPeopleFlowCollector before reaching the caller's collector.
 */
package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import search.SearchItem

class SearchPeopleFlow(private val upstream: Flow<PagingData<SearchItem>>) : Flow<PagingData<SearchItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<SearchItem>>) {
        upstream.collect(SearchPeopleFlowCollector(collector))
    }
}
