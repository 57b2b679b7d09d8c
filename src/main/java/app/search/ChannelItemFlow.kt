package app.search

import com.alrilia.feature.home.search.channels.SearchChannelsResult.ChannelElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData

class ChannelItemFlow(
    private val upstream: Flow<PagingData<*>>
) : Flow<ChannelElement> {
    /**
     * Emits exactly one ChannelElement per upstream value, same order, no filtering.
     */
    override suspend fun collect(output: FlowCollector<ChannelElement>) {
        upstream.collect(
            ChannelItemCollector(output)
        )
    }
}
