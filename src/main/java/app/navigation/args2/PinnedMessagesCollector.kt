/*
 * Adapts a flow of pinned channel message records into UI message items: each emitted list is
 * mapped element by element with mapToItem, using the view model's text formatter, workspace
 * preferences and active user id, and the results go on as one list to the upstream collector.
 */
package app.navigation.args2

import app.channel.embedded.PinnedMessageInChannelDetailsEmbedded
import app.conversation.actions.UiMessageItem
import kotlinx.coroutines.flow.FlowCollector

class PinnedMessagesCollector(
    private val upstream: FlowCollector<List<UiMessageItem>>,
    private val viewModel: PinnedMessagesViewModel,
) : FlowCollector<List<PinnedMessageInChannelDetailsEmbedded>> {
    override suspend fun emit(value: List<PinnedMessageInChannelDetailsEmbedded>) {
        val destination = ArrayList<UiMessageItem>(value.size)
        val it = value.iterator()
        while (it.hasNext()) {
            val pinnedMessageInChannelDetailsEmbedded = it.next()
            // The active user id is read again for every element, with an empty string when none
            // is set.
            val userId = viewModel.workspaceContext.getActiveUserId() ?: ""
            // A null mapping skips that element through continue, so the output can be shorter
            // than the input.
            destination.add(
                pinnedMessageInChannelDetailsEmbedded.mapToItem(
                    viewModel.messageTextFormatter,
                    viewModel.workspaceContext,
                    userId
                ) ?: continue
            )
        }
        // One emit per input list, even when it ends up empty.
        upstream.emit(destination)
    }
}
