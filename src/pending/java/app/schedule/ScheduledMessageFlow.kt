/*
 * Turns a flow of nullable channel details into a flow of scheduled message items. Each collect
 * call wraps the downstream collector in ScheduledMessageCollector. For every upstream value, that
 * collector stores the value's files, mapped through TextHelper.mapToSegments, in the view model's
 * currentList, then emits an item built from the channel entity. A null value sets currentList to
 * an empty list and emits nothing.
 */
package app.schedule

import app.chat.embedded.ChannelDetailsEmbedded
import app.channel.update.ChannelType
import com.alrilia.feature.conversation.data.MessageText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.thread.TextHelper

class ScheduledMessageFlow(
    private val upstream: Flow<ChannelDetailsEmbedded?>,
    private val viewModel: ScheduleMessagesViewModel
) : Flow<ScheduledMessageItem> {

    private class ScheduledMessageCollector(
        private val downstream: FlowCollector<ScheduledMessageItem>,
        private val viewModel: ScheduleMessagesViewModel
    ) : FlowCollector<ChannelDetailsEmbedded?> {

        override suspend fun emit(value: ChannelDetailsEmbedded?) {
            // Falls back to an empty list when the value or its files are null, so currentList is
            // replaced on every upstream emission.
            val remoteFiles = value?.files?.let { value.files?.let { TextHelper.mapToSegments(it) } } ?: listOf()
            viewModel.currentList = remoteFiles
            val messageItem = value?.let {
                val messageTextEntity = value.channel
                // Profile and sender ids are empty, channel type is fixed to Public and draft id
                // is null. The other fields come from the channel entity and from the value's
                // files and upload jobs.
                ScheduledMessageItem(
                    scheduledMessageId = messageTextEntity.scheduledMessageId,
                    channelId = messageTextEntity.channelId,
                    profileId = "",
                    senderId = "",
                    messageText = MessageText(
                        messageTextEntity.text,
                        messageTextEntity.blocks
                    ),
                    sendAt = messageTextEntity.sendAt,
                    channelType = ChannelType.Public,
                    draftId = null,
                    files = value.files,
                    scheduledUploadJob = value.uploadJobs
                )
            }
            if (messageItem != null) {
                downstream.emit(messageItem)
            }
        }

    }

    override suspend fun collect(collector: FlowCollector<ScheduledMessageItem>) {
        // Each call collects upstream anew with a fresh collector bound to the given downstream.
        upstream.collect(ScheduledMessageCollector(collector, viewModel))
    }

}
