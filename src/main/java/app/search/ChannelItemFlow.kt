package app.search

import com.alrilia.feature.home.search.channels.SearchChannelsResult.PagedChannelsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import p4.w1_2

class ChannelItemFlow(
    private val upstream: Flow<w1_2<*>>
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
