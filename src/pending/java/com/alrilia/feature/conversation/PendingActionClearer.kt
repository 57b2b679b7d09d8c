/*
 * Clears the fragment's pending action when an EditMessageFormattedEvent arrives, and every other
 * ViewEvent leaves it untouched.
 */
package com.alrilia.feature.conversation

import com.alrilia.feature.conversation.MessagesViewModel.ViewEvent

class PendingActionClearer(
    private val fragment: ChannelMessagesFragment,
) {
    fun clear(state: ViewEvent) {
        when (state) {
            is ViewEvent.EditMessageFormattedEvent -> fragment.pendingAction = null
            else -> Unit
        }
    }
}
