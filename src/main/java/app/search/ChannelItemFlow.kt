package app.search

import com.alrilia.feature.home.search.channels.SearchChannelsResult.ChannelElement as PagedChannelsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData

class ChannelItemFlow(
    private val upstream: Flow<PagingData<*>>
) : Flow<PagedChannelsResult> {
    /**
     * Emits exactly one PagedChannelsResult per upstream value, same order, no filtering.
     */
    override suspend fun collect(output: FlowCollector<PagedChannelsResult>) {
        upstream.collect(
            ChannelItemCollector(output)
        )
    }
}
