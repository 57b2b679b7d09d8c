/*
 * Turns each channel from the upstream flow into an edit item and sets a flag for whether the
 * workspace's current user created that channel.
 */
package app.ui.clicks

import app.chat.embedded.ChannelWithUsers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class ChannelItemFlow(
    private val upstream: Flow<ChannelWithUsers>,
    private val viewModel: EditChannelViewModel
) : Flow<EditChannelItem> {

    override suspend fun collect(collector: FlowCollector<EditChannelItem>) {
        upstream.collect {
            val channel = it.channel
            val userId = viewModel.workspaceContext.getUserId().orEmpty()
            // A channel with no creator gives null here, which never equals the non-null user id,
            // so the flag comes out false.
            val creatorUserId = it.creator?.userId

            collector.emit(
                EditChannelItem(
                    channel.channelId,
                    channel.name,
                    channel.description,
                    creatorUserId == userId
                )
            )
        }
    }
}
