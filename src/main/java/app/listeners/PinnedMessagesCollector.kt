/*
 * Acts as a flow collector that turns each emitted list of embedded pinned messages into display
 * items and forwards the whole list to the upstream collector. Every value it receives must really
 * be a List of PinnedMessageInChannelDetailsEmbedded. Because generics are erased, the cast checks
 * only that the value is a List. An element of another type fails only later, when its fields are
 * read.
 */
package app.listeners

import app.chat.embedded.PinnedMessageInChannelDetailsEmbedded
import com.alrilia.feature.channel.details.ChannelDetailsViewModel
import com.alrilia.feature.conversation.data.MessageText
import kotlinx.coroutines.flow.FlowCollector
import channeldetails.PinnedMessageInChannelDetailsItem

class PinnedMessagesCollector<T>(
    private val upstream: FlowCollector<List<PinnedMessageInChannelDetailsItem>>,
    private val viewModel: ChannelDetailsViewModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        value as List<PinnedMessageInChannelDetailsEmbedded>
        upstream.emit(
            value.map { embedded ->
                val currentUserId = viewModel.workspaceContext.getActiveUserId().orEmpty()
                // If embedded.message is null, the item still gets its messageId from the pinned
                // entity and pinnedByName from pinnedBy. rootMessageId, blocks and timestamp
                // become null, text and author fields become "", files becomes empty and
                // isAddonBot becomes false.
                PinnedMessageInChannelDetailsItem(
                    messageId = embedded.pinnedMessageEntity.messageId,
                    rootMessageId = embedded.message?.message?.threadRootId,
                    messageText = MessageText(
                        fallback = embedded.message?.message?.text.orEmpty(),
                        blocks = embedded.message?.message?.blocks
                    ),
                    messageTimestamp = embedded.message?.message?.timestampMilli,
                    pinnedByName = embedded.pinnedBy?.name.orEmpty(),
                    authorName = embedded.message?.user?.name.orEmpty(),
                    authorAvatarUrl = embedded.message?.user?.avatar.orEmpty(),
                    // Each file is tagged with the active user's id
                    files = embedded.message?.uploadedFiles?.map {
                        it.toFileItem(currentUserId)
                    } ?: emptyList(),
                    isAddonBot = embedded.message?.user?.isAddonBot ?: false,
                )
            }
        )
    }

}
