/*
 * Notification item for a chat message received during a call, paired with its sender.
 */
package callui

import app.calls.scope.DateTimeUtils

import app.calls.model.CallParticipantInfo

import com.alrilia.feature.calls.model.data_channel.CallMessage
import com.alrilia.feature.conversation.data.MessageText

data class InCallMessageUI(
    override val expiryPeriod: Long,
    override val timestamp: Long,
    val index: Int,
    val message: MessageText,
    val messageSender: CallParticipantInfo 
    ): NotificationItem {

    /**
     * It sets index to 0, expiryPeriod to 5000 and the timestamp to construction time, and passes
     * the CallMessage text and blocks into a new MessageText.
     */
    constructor(
            message: CallMessage,
            sender: CallParticipantInfo
    ) : this(5000, DateTimeUtils.currentEpochMillis(), 0, MessageText(message.text, message.blocks), sender)
}
