/*
 * Sends a chat message to the peer as an InCallMessageEvent through sendEvent, then echoes it
 * locally through handleNewMessage with the local participant as sender.
 */
package app.factory

import app.calls.direct.DirectCallsManager
import app.calls.model.CallParticipant
import app.calls.model.ParticipantStatus
import com.alrilia.feature.calls.model.data_channel.DataChannelEvent
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.calls.model.data_channel.CallMessage
import ei.participant.ParticipantData
import kotlinx.coroutines.launch

internal suspend fun DirectCallsManager.sendMessage(text: MessageText) {
    val message = CallMessage(text)
    sendEvent(
        DataChannelEvent.InCallMessageEvent(
            callId = callId,
            senderId = callId,
            data = message,
        )
    )

    // When the local participant is not a ParticipantData, the message is still sent but no local
    // copy is emitted.
    val localParticipant = callData.value?.localParticipant as? ParticipantData
    val sender = localParticipant?.let {
        CallParticipant(it.id, ParticipantStatus.JOINED, it.avatar, it.name)
    }
    if (sender != null) {
        scope.launch { handleNewMessage(message, sender) }
    }
}
