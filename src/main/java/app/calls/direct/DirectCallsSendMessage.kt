/*
 * Sends a text as an in-call message over the data channel, with the active user as both
 * participant and author. Then, if the local participant is a ParticipantData, it handles the same
 * message locally as coming from a joined participant.
 */
package app.calls.direct

import app.calls.model.CallParticipantInfo
import app.calls.model.ParticipantStatus
import com.alrilia.feature.calls.model.data_channel.CallMessage
import com.alrilia.feature.calls.model.data_channel.DataChannelEvent
import com.alrilia.feature.conversation.data.MessageText
import kotlinx.coroutines.launch
import participant.ParticipantData

class DirectCallsSendMessage(
    private val text: MessageText,
    private val manager: DirectCallsManager
) {
    suspend operator fun invoke() {
        val callMessage = CallMessage(text)
        val userId = manager.activeUserId
        manager.sendDataChannelEvent(DataChannelEvent.InCallMessageEvent(
            participantId = userId,
            author = userId,
            content = callMessage
        ))

        // Yields null when there is no call state or the local participant is another type, and
        // then no local handling happens.
        val callParticipant = (manager.callStateFlow.value?.localParticipant as? ParticipantData)?.let {
            CallParticipantInfo(
                userId = it.id,
                status = ParticipantStatus.JOINED,
                avatar = it.avatar,
                name = it.name
            )
        }
        if (callParticipant != null) {
            // This is launched on callScope rather than awaited, so invoke returns before
            // handleNewMessage finishes.
            manager.callScope.launch {
                handleNewMessage(manager, callMessage, callParticipant)
            }
        }
    }
}
