package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChannelsFilterFlow(
    private val upstream: ChannelsMappedFlow
) : Flow<Any> {
    /**
     * Each collection re-collects upstream; values that are not PagingData are dropped.
     */
    override suspend fun collect(output: FlowCollector<Any>) {
        upstream.collect(
            ChannelsFilterCollector(output)
        )
    }
}
