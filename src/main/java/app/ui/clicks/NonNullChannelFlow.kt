package app.ui.clicks

import app.chat.embedded.ChannelWithUsers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

// Passes on only the non-null channels of the upstream flow
class NonNullChannelFlow(private val upstream: Flow<ChannelWithUsers?>) : Flow<ChannelWithUsers> {

    override suspend fun collect(collector: FlowCollector<ChannelWithUsers>) {
        // Null values are skipped, so collectors keep their last channel rather than being
        // cleared.
        upstream.collect { maybe ->
            maybe?.let {
                collector.emit(it)
            }
        }
    }
}
