/*
 * Forwards each received PagingData after filtering its items with ChannelSuccessPredicate, so
 * only channel elements reach the downstream collector.
 */
package app.search

import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import androidx.paging.filter
import search.SearchItem

class ChannelsMappedCollector(
    private val downstream: FlowCollector<PagingData<SearchItem>>
) : FlowCollector<PagingData<SearchItem>> {
    override suspend fun emit(value: PagingData<SearchItem>) {
        downstream.emit(value.filter(ChannelSuccessPredicate()))
    }
}
