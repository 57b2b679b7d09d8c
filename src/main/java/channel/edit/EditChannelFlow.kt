/*
 * Turns each channel-with-users value from upstream into an EditChannelItem for the edit screen,
 * deciding whether the active user created the channel.
 */
package channel.edit

import app.channel.embedded.ChannelWithUsers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EditChannelFlow(
        private val upstream: Flow<ChannelWithUsers>,
        private val viewModel: EditChannelViewModel
) : Flow<EditChannelItem> {
    override suspend fun collect(collector: FlowCollector<EditChannelItem>) {
        upstream.collect {
            // Read on every upstream value, so a later change in the workspace context shows on
            // the next emission; a null id becomes "", and a channel with no creator gives null
            // there, which never equals it.
            val activeUserId = viewModel.workspaceContext.activeUserId ?: ""
            collector.emit(
                    EditChannelItem(
                            id = it.channel.channelId,
                            name = it.channel.name,
                            description = it.channel.description,
                            isActiveUserCreator = (it.creator?.userId == activeUserId),
                            isMain = it.channel.isMain,
                    )
            )
        }
    }
}
