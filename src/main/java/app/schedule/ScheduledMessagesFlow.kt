/*
 * Adapts a stream of scheduled-message entities into a stream of display items. Each collect
 * starts a new collection of the upstream flow. For every list that arrives, each entry's text is
 * formatted for display and turned into an item, and the whole list is then emitted downstream.
 */
package app.schedule

import app.channel.embedded.ScheduledMessageEmbedded
import app.scheduling.ScheduledMessageItem
import com.alrilia.feature.conversation.data.MessageText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScheduledMessagesFlow(
    private val upstream: Flow<List<ScheduledMessageEmbedded>>,
    private val params: ScheduledMessageManager,
) : Flow<List<ScheduledMessageItem>> {
    override suspend fun collect(collector: FlowCollector<List<ScheduledMessageItem>>) {
        upstream.collect(MappingCollector(collector, params))
    }

    /**
     * Runs in the collecting coroutine, so a slow downstream collector also holds back the
     * upstream emissions.
     */
    private class MappingCollector(
        private val collector: FlowCollector<List<ScheduledMessageItem>>,
        private val params: ScheduledMessageManager,
    ) : FlowCollector<List<ScheduledMessageEmbedded>> {
        override suspend fun emit(value: List<ScheduledMessageEmbedded>) {
            // The output keeps the input's order and size, so an empty upstream list yields an
            // empty list downstream.
            val result = buildList {
                val spannableText = value.map {
                    // Unlike ScheduledMessageFetcher, this formats every entry on every emission,
                    // with no one-shot flag.
                    val spannable = params.messageTextFormatter.formatForDisplay(
                        MessageText.from(it.scheduledMessage.text, it.scheduledMessage.blocks),
                        expandOgLinks = false,
                        clearOriginal = false,
                    )
                    it.toScheduledItem(
                        conversationId = params.conversationId,
                        spannableMessageText = spannable,
                        recurrenceTextFormatter = params.recurrenceTextFormatter
                    )
                }
                addAll(spannableText)
            }
            collector.emit(result)
        }
    }
}
