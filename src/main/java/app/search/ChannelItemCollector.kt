package app.search

import com.alrilia.feature.home.search.channels.SearchChannelsResult.PagedChannelsResult
import kotlinx.coroutines.flow.FlowCollector
import p4.w1_2

class ChannelItemCollector(
    private val downstream: FlowCollector<PagedChannelsResult>
) : FlowCollector<w1_2<*>> {
    override suspend fun emit(value: w1_2<*>) {
        // The star projection lets any w1_2 through; no element type is checked.
        downstream.emit(PagedChannelsResult(value))
    }
}
