/*
 * Maps each recipient in the state flow to an inner flow of the matching conversation item, or to
 * a single null when no recipient is set. ShareViewModel flattens these with transformLatest, so
 * picking a new recipient cancels the inner flow of the previous one.
 */
package share.flow

import com.alrilia.feature.conversation.data.ConversationItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.MutableStateFlow

internal class ConversationFlow(
    private val channelIdState: MutableStateFlow<Recipient?>,
    private val viewModel: ShareViewModel,
) : Flow<Flow<ConversationItem?>> {

    override suspend fun collect(collector: FlowCollector<Flow<ConversationItem?>>) {
        channelIdState.collect {
            val flow = if (it != null) {
                val channel = viewModel.channelRepository
                    .channelsDao.observeChannelWithUsers(it.channelId)
                // Combining with the workspace state rebuilds the item whenever the channel row or
                // that state emits; a missing channel yields null.
                channel.combine(viewModel.workspaceStateFlow) { channelData, workspacePermissions ->
                    if (channelData == null) return@combine null
                    val selfId = viewModel.workspaceContext.getActiveUserId().orEmpty()
                    ConversationItem.create(
                        data = channelData,
                        userId = selfId,
                    )
                }
            } else {
                flowOf(null)
            }
            collector.emit(flow)
        }
    }
}
