/*
 * Handles draft message events: after a successful send the fragment opens the channel named by
 * the event, and every other event is ignored.
 */
package com.alrilia.feature.newmessage

import app.drafts.MessageEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ViewEventCollector(
    private val thisFragment: NewMessageFragment,
) : FlowCollector<MessageEvent> {
    override suspend fun emit(value: MessageEvent) {
        when (val event = value) {
            is MessageEvent.MessageSentSuccessfully -> {
                this.thisFragment.openChannel(channelId = event.channelId)
            }

            else -> Unit
        }
    }
}
