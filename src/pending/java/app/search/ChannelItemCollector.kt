package app.search

import com.alrilia.feature.home.search.channels.SearchChannelsResult.PagedChannelsResult
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData

class ChannelItemCollector(
    private val downstream: FlowCollector<PagedChannelsResult>
) : FlowCollector<PagingData<*>> {
    override suspend fun emit(value: PagingData<*>) {
        // The star projection lets any PagingData through; no element type is checked.
        downstream.emit(PagedChannelsResult(value))
    }
}
