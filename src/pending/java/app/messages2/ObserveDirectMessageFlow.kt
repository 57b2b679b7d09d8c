/*
 * For every PagingData the upstream emits, removes the direct-message rows whose channelWithUsers
 * satisfies isTwoPersonChannelFlagA. The filtered PagingData is passed on, with the page loading
 * left to Paging.
 */
package app.messages2

import androidx.paging.PagingData
import androidx.paging.filter
import app.channel.embedded.DirectMessageEmbedded
import app.channel.embedded.isTwoPersonChannelFlagA
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveDirectMessageFlow(
    private val upstream: Flow<PagingData<DirectMessageEmbedded>>,
) : Flow<PagingData<DirectMessageEmbedded>> {

    override suspend fun collect(collector: FlowCollector<PagingData<DirectMessageEmbedded>>) {
        // Paging's filter is applied lazily as each page loads, so collecting here does not load
        // the whole list.
        upstream.collect { pagingData ->
            pagingData.filter { directMessageEmbedded ->
                !directMessageEmbedded.channelWithUsers.isTwoPersonChannelFlagA()
            }.also { collector.emit(it) }
        }
    }
}
