/*
 * Turns the manager's camera and microphone flags on or off for the local participant, then
 * suspends while it collects the room's event stream. Each event is handled in one of three ways:
 * inline, in coroutines launched on manager.scope that the collector does not wait for, or by
 * re-emitting it on manager.roomEvents for other collectors. Some events get more than one of
 * these. Data messages are parsed into DataChannelEvent values and dispatched by type. Any
 * exception thrown synchronously while parsing or dispatching is swallowed, so one bad message
 * does not stop the collection.
 */
package calls.group

import ringtone.SoundEffect
import callui.ParticipantEvent
import com.alrilia.feature.calls.model.data_channel.DataChannelEvent
import io.livekit.android.events.RoomEvent
import io.livekit.android.events.collect
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.initGroupCall(manager: GroupCallsManager) {
    // The media state must be applied first, because collect below suspends until the event stream
    // ends and nothing after it runs before then.
    manager.getRoom().localParticipant.apply {
        setCameraEnabled(manager.cameraEnabled.value)
        setMicrophoneEnabled(manager.microphoneEnabled.value)
    }

    manager.getRoom().events.collect { event ->
        when (event) {
            is RoomEvent.ParticipantConnected -> {
                // The sound and the presence status run in separate launched coroutines, so their
                // relative order is not fixed.
                manager.scope.launch { EmitCallSoundEffectContinuation(manager, SoundEffect.JOINED_CALL).run() }
                manager.scope.launch { EmitPresenceStatusContinuation(event.participant, manager, ParticipantEvent.Status.JOINED).run() }
            }
            is RoomEvent.ParticipantDisconnected -> {
                // move the leaving participant to the end of the speaker order
                val index = manager.speakers.indexOf(event.participant.identity?.value)
                if (index >= 0) {
                    // Swap exchanges the leaving entry with the last one, so the former last
                    // speaker takes its slot. For example, [a, b, c, d] with b leaving becomes [a,
                    // d, c, b]. Any exception from the swap is discarded.
                    runCatching { Collections.swap(manager.speakers, manager.speakers.lastIndex, index) }
                }
                manager.scope.launch {
                    // Lowers the leaving participant's hand. The identity!! is evaluated inside
                    // the launched coroutine, so a null identity fails there and not in the
                    // collector.
                    manager.updateToggleHandState(
                        DataChannelEvent.ToggleHand(participantId = event.participant.identity!!.value, raised = false),
                    )
                }
                manager.scope.launch { EmitPresenceStatusContinuation(event.participant, manager, ParticipantEvent.Status.LEFT).run() }
            }
            is RoomEvent.Reconnecting -> {
                // State is cleared on both Reconnecting and Reconnected, but only Reconnecting is
                // forwarded on roomEvents.
                manager.clearState()
                // Emit is called inline, so the collector waits for it before taking the next room
                // event.
                manager.roomEvents.emit(event)
            }
            is RoomEvent.Reconnected -> {
                manager.clearState()
            }
            is RoomEvent.ConnectionQualityChanged -> {
                // do nothing
            }
            is RoomEvent.ActiveSpeakersChanged -> {
                manager.scope.launch { manager.updateSpeakers(event.speakers) }
            }
            is RoomEvent.DataReceived -> {
                try {
                    // Payload bytes are decoded as UTF-8 before parsing. A parse failure lands in
                    // the catch below.
                    val dataChannelEvent = manager.dataChannelEventParser.fromJson(String(event.data, Charsets.UTF_8))
                    when (dataChannelEvent) {
                        is DataChannelEvent.MuteRemoteParticipant -> {
                            // The flag is read when the message arrives. If the microphone is
                            // already off, the request is ignored.
                            if (manager.microphoneEnabled.value) {
                                manager.scope.launch { manager.toggleMicrophoneCoroutine() }
                            }
                        }
                        is DataChannelEvent.RemoveRemoteParticipant -> {
                            // This runs inline in the collector rather than in a launched
                            // coroutine.
                            manager.leaveCall()
                        }
                        is DataChannelEvent.ToggleHand -> {
                            manager.scope.launch { manager.updateToggleHandState(dataChannelEvent) }
                        }
                        is DataChannelEvent.InCallMessageEvent -> {
                            // In-call messages with no sender participant are dropped.
                            val sender = event.participant?.buildJoinedInfo()
                            if (sender != null) {
                                manager.scope.launch { handleNewMessage(manager, dataChannelEvent.content, sender) }
                            }
                        }
                        is DataChannelEvent.InCallReaction -> {
                            val senderId = event.participant?.identity
                            // When the sender identity is null, the launched coroutine does
                            // nothing.
                            manager.scope.launch { senderId?.let { EmitCallReactionContinuation(manager, it.value, dataChannelEvent.code).run() } }
                        }
                        else -> Unit
                    }
                } catch (e: Exception) {
                    // failures while handling a data message are ignored
                }
            }
            is RoomEvent.TrackSubscribed -> {
                // While the local user is muted, the subscribed participant's muteLocalTracks is
                // called before the event is forwarded.
                if (manager.isLocalMuted) event.participant.muteLocalTracks()
                manager.roomEvents.emit(event)
            }
            else -> {
                // ConnectionQualityChanged is matched above, so it never reaches this branch and
                // is not forwarded.
                manager.roomEvents.emit(event)
            }
        }
    }
}
