package app.search

import com.alrilia.feature.home.search.channels.SearchChannelsResult.ChannelElement
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import search.SearchChannelItem

class ChannelItemCollector(
    private val downstream: FlowCollector<ChannelElement>
) : FlowCollector<PagingData<*>> {
    override suspend fun emit(value: PagingData<*>) {
        // The star projection lets any PagingData through; no element type is checked.
        downstream.emit(ChannelElement(value as PagingData<SearchChannelItem.SearchChannelElement>))
    }
}
