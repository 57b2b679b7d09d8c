/*
 * Wraps a chat message received during a call with its sender and display timing, so it can be
 * shown as a timed in-call item.
 */
package app.call.ui

import android.text.Spannable
import app.calls.model.CallParticipantInfo
import app.calls.scope.DateTimeUtils
import com.alrilia.feature.calls.model.data_channel.CallMessage
import com.alrilia.feature.conversation.data.MessageText

data class InCallMessageUI(
    val expiryPeriod: Long,
    val timestamp: Long,
    val index: Int,
    val message: MessageText,
    val messageSender: CallParticipantInfo,
    val spannableMessageText: Spannable?,
) : CallUiItem {

    /**
     * The call message's text becomes the fallback and its blocks are kept. Timing starts now with
     * a 5000 ms expiry, the index is 0, and no spannable text is set yet.
     */
    constructor(message: CallMessage, sender: CallParticipantInfo) : this(
        expiryPeriod = 5000L,
        timestamp = DateTimeUtils.currentEpochMillis(),
        index = 0,
        message = MessageText(
            fallback = message.text,
            blocks = message.blocks
        ),
        messageSender = sender,
        spannableMessageText = null,
    )
}
