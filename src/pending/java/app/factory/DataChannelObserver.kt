/*
 * Decodes text messages arriving on a WebRTC data channel into call events and applies each one to
 * the DirectCallsManager. Media state and hand state update the manager's fields and are
 * republished, a reset request restarts the peer connection, and in-call chat messages are
 * forwarded with a sender built from the call's participants. Channel state changes are reported
 * to the manager only when the channel is open.
 */
package app.factory

import app.calls.direct.DirectCallsManager
import app.calls.model.CallParticipant
import app.calls.model.ParticipantStatus
import com.alrilia.feature.calls.model.data_channel.DataChannelEvent
import kotlinx.coroutines.launch
import org.webrtc.DataChannel
import ei.participant.ParticipantData

class DataChannelObserver(
    private val channel: DataChannel,
    private val manager: DirectCallsManager,
) : DataChannel.Observer {

    override fun onBufferedAmountChange(amount: Long) = Unit
    override fun onMessage(buffer: DataChannel.Buffer?) {
        // A null buffer is dropped; the remaining bytes are copied out of the ByteBuffer and
        // decoded as UTF-8 text.
        val data = buffer?.data ?: return
        val bytes = ByteArray(data.remaining())
        data.get(bytes)
        val text = String(bytes)
        try {
            when (val event = manager.eventParser.parse(text)) {
                is DataChannelEvent.MediaStateMessage -> {
                    manager.currentCallInfo = event.callInfo
                    manager.publishCallInfo()
                }
                is DataChannelEvent.ResetPeerConnection ->
                    manager.scope.launch { manager.resetPeerConnection() }
                is DataChannelEvent.ToggleHand -> {
                    manager.remoteHandRaised = event.isRaised
                    manager.publishCallInfo()
                }
                is DataChannelEvent.InCallMessageEvent -> {
                    val message = event.data
                    // The sender is the first participant that is a ParticipantData; when there is
                    // none, the message is not forwarded.
                    val sender = manager.callData.value?.participants
                        ?.firstOrNull { it is ParticipantData }
                        ?.let {
                            val participant = it as ParticipantData
                            CallParticipant(
                                participant.id,
                                ParticipantStatus.JOINED,
                                participant.avatar,
                                participant.name,
                            )
                        }
                    if (sender != null) {
                        manager.scope.launch { manager.handleNewMessage(message, sender) }
                    }
                }
                else -> Unit
            }
        } catch (e: Exception) {
            // Events that cannot be parsed or handled are ignored
        }
    }

    override fun onStateChange() {
        if (channel.state() == DataChannel.State.OPEN) manager.onDataChannelOpen()
    }
}
