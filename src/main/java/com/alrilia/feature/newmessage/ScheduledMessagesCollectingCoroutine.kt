/*
 * Refreshes the scheduled-message banner from each emitted list: it hides the banner when the list
 * is empty, binds the list with the workspace timezone, attaches OpenScheduledMessagesAction as a
 * debounced click, and records in isScheduleEnabled whether any messages exist.
 */
package com.alrilia.feature.newmessage

import androidx.core.view.isGone
import app.insets.setDebouncedClickListener
import kotlinx.coroutines.flow.FlowCollector
import scheduled.OpenScheduledMessagesAction
import app.entity.ScheduledMessageEntity

internal class ScheduledMessagesCollectingCoroutine(
    private val thisFragment: NewMessageFragment,
) : FlowCollector<List<ScheduledMessageEntity>> {
    override suspend fun emit(value: List<ScheduledMessageEntity>) {
        val messages = value
        this.thisFragment.binding.layoutScheduleMessage.isGone = messages.isEmpty()
        this.thisFragment.binding.layoutScheduleMessage.bindMessages(
            scheduledMessages = messages,
            userIdStore = this.thisFragment.workspaceTimezone,
        )
        this.thisFragment.binding.layoutScheduleMessage.setDebouncedClickListener(
            action = OpenScheduledMessagesAction(this.thisFragment),
        )
        // With two messages the banner is shown and the flag is true, and with an empty list the
        // banner is gone and the flag is false.
        this.thisFragment.isScheduleEnabled = !messages.isEmpty()
    }
}
