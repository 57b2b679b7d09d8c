/*
 * Reads text messages from a WebRTC data channel, decodes them into call events with the manager's
 * event encoder, and applies them to the manager's shared state. Media-state messages replace the
 * current call info and refresh the remote tracks. Reset and in-call chat events are handed to
 * coroutines on the manager's call scope. Hand toggles update the local participant flow. Each
 * time the channel reaches the open state, the local media state is sent.
 */
package app.calls.direct

import app.calls.model.CallParticipantInfo
import app.calls.model.ParticipantStatus
import com.alrilia.feature.calls.model.data_channel.DataChannelEvent
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import livekit.org.webrtc.DataChannel
import participant.ParticipantData

class DataChannelObserver(
    private val channel: DataChannel,
    private val manager: DirectCallsManager,
) : DataChannel.Observer {

    override fun onBufferedAmountChange(previousAmount: Long) {}

    override fun onMessage(message: DataChannel.Buffer?) {
        val buffer = message?.data ?: return
        try {
            // The payload is copied out by its remaining byte count and then decoded as a UTF-8
            // string.
            val bytes = ByteArray(buffer.remaining())
            buffer.get(bytes)
            val decoded = manager.eventEncoder.decode(String(bytes))
            when {
                decoded is DataChannelEvent.MediaStateMessage -> {
                    manager.currentCallInfo = decoded.mediaState
                    manager.updateRemoteTracks()
                }
                decoded is DataChannelEvent.ResetPeerConnection -> {
                    manager.callScope.launch(block = ResetPeerConnectionCoroutine(manager))
                }
                decoded is DataChannelEvent.ToggleHand -> {
                    val handRaised = decoded.handRaised
                    // If the local participant is null, it stays null.
                    manager.localParticipantFlow.update { it?.copy(handRaised = handRaised) }
                }
                decoded is DataChannelEvent.InCallMessageEvent -> {
                    val content = decoded.message
                    // The sender is taken to be the first ParticipantData in the call state's
                    // participants; if there is none, or there is no call state, the message is
                    // dropped.
                    val firstParticipant = manager.callStateFlow.value?.participants?.filterIsInstance<ParticipantData>()?.firstOrNull()
                    val participantInfo = firstParticipant?.let { participant ->
                        CallParticipantInfo(
                            userId = participant.id,
                            status = ParticipantStatus.JOINED,
                            avatar = participant.avatar,
                            name = participant.name,
                        )
                    } ?: return
                    manager.callScope.launch(block = HandleNewMessageCoroutine(manager, content, participantInfo))
                }
            }
        } catch (_: Exception) {
        }
    }

    override fun onStateChange() {
        if (channel.state() == DataChannel.State.OPEN) {
            manager.sendMediaState()
        }
    }
}
