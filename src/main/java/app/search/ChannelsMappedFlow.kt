/*
 * Wraps an upstream PagingData flow so each collection runs it through ChannelsMappedCollector;
 * the element type stays SearchItem, though only channel elements remain.
 */
package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import search.SearchItem

class ChannelsMappedFlow(
    private val upstream: Flow<PagingData<SearchItem>>
) : Flow<PagingData<SearchItem>> {
    override suspend fun collect(output: FlowCollector<PagingData<SearchItem>>) {
        upstream.collect(
            ChannelsMappedCollector(output)
        )
    }
}
