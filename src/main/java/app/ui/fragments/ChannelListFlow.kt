/*
 * Adapts a flow of ChannelWithUsers lists into a flow of ChannelBrowserItem lists. Collecting it
 * collects the upstream flow through ChannelMappingCollector, which keeps only public or private
 * channels from each list, sorts them and maps each one to an item before emitting.
 */
package app.ui.fragments

import app.chat.embedded.ChannelWithUsers
import com.alrilia.feature.database.embedded.getChannelName
import com.alrilia.feature.database.embedded.isPrivateChannel
import com.alrilia.feature.database.embedded.isPublicChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChannelListFlow(
    private val flow: Flow<List<ChannelWithUsers>>,
) : Flow<List<ChannelBrowserItem>> {
    override suspend fun collect(collector: FlowCollector<List<ChannelBrowserItem>>) {
        flow.collect(ChannelMappingCollector(collector))
    }

    private class ChannelMappingCollector(
        private val target: FlowCollector<List<ChannelBrowserItem>>,
    ) : FlowCollector<List<ChannelWithUsers>> {
        /**
         * Non-archived channels sort first because false orders before true, then by name; for
         * example, archived "A" and active "Z" come out as "Z", "A".
         */
        override suspend fun emit(value: List<ChannelWithUsers>) {
            target.emit(
                value
                    .filter { channel ->
                        channel.isPublicChannel() || channel.isPrivateChannel()
                    }
                    .sortedWith(compareBy(ChannelOrderSelector, ChannelTitleSelector))
                    .map { channel ->
                        ChannelBrowserItem(
                            id = channel.channel.channelId,
                            name = channel.getChannelName(""),
                            isPublic = channel.isPublicChannel(),
                            isMember =  channel.channel.isMember
                        )
                    }
            )
        }
    }
}
