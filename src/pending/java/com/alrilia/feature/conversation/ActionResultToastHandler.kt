/*
 * Turns a reply-removed event or a failed call-leave event into a short toast on the wrapped
 * fragment; it keeps no state, so each event is handled on its own.
 */
package com.alrilia.feature.conversation

import app.ui.showToast
import com.alrilia.R
import com.alrilia.feature.conversation.MessagesViewModel.ViewEvent

class ActionResultToastHandler(
    private val fragment: ChannelMessagesFragment,
) {
    /**
     * Only these two events raise a toast; all others are ignored.
     */
    fun handle(event: ViewEvent) =
        when (event) {
            ViewEvent.ReplyRemovedFromChannelEvent -> {
                fragment.showToast(R.string.message_removed)
            }

            // A failed attempt to leave a call shows the generic try-again text rather than a
            // message specific to calls.
            ViewEvent.LeaveCallFailedEvent -> {
                fragment.showToast(R.string.generic_error_try_again)
            }

            else -> Unit
        }
}
