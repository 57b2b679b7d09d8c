/*
 * Wraps a flow of channel lists and emits one browser item list per upstream list. Each list keeps
 * only public or private channels, sorts them, and maps each one to an item.
 */
package app.navigation

import app.channel.embedded.ChannelWithUsers
import app.channel.embedded.getDisplayName
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChannelListFlow(
    private val upstream: Flow<List<ChannelWithUsers>>,
) : Flow<List<ChannelBrowserItem>> {
    override suspend fun collect(collector: FlowCollector<List<ChannelBrowserItem>>) {
        upstream.collect { originalValues ->
            val filtered = originalValues.filter { it.channel.isPublic || it.channel.isPrivate }
            val mappedValues =
                filtered
                    .sortedWith(compareBy<ChannelWithUsers>(ChannelIdSelector, ChannelDescriptionSelector))
                    .map { channelWithUsers ->
                        ChannelBrowserItem(
                            id = channelWithUsers.channel.channelId,
                            name = channelWithUsers.getDisplayName(""),
                            isPublic = channelWithUsers.channel.isPublic,
                            isMember = channelWithUsers.channel.isMember,
                        )
                    }

            collector.emit(mappedValues)
        }
    }
}
