/*
 * Passes on each non-null channel-with-users value and skips nulls, so downstream code never has
 * to handle a missing channel.
 */
package channel.edit

import app.channel.embedded.ChannelWithUsers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EditChannelNotNullFlow(
        private val upstream: Flow<ChannelWithUsers?>
) : Flow<ChannelWithUsers> {
    override suspend fun collect(collector: FlowCollector<ChannelWithUsers>) {
        upstream.collect {
            // A null from upstream emits nothing and does not end collection.
            if (it != null) {
                collector.emit(it)
            }
        }
    }
}
