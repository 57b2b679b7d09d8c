/*
 * Starts a group call. It applies the stored camera and microphone states to the local tracks,
 * then collects the data channel's events for as long as the flow runs. Each event goes to a
 * handler, and most handlers are launched on the manager's scope so the collector moves on at
 * once. Presence changes, speaker updates, hand toggles and chat messages become UI state. Events
 * not matched are forwarded unchanged to callEvents.
 */
package calls.group

import callui.ParticipantEvent
import com.alrilia.feature.calls.model.VideoTrackHandle
import com.alrilia.feature.calls.model.data_channel.DataChannelEvent
import ringtone.SoundEffect as CallUiState
import java.util.Collections
import kotlinx.coroutines.launch
import room.CallEvent

/**
 * collect suspends until the events flow completes, so this call holds its caller's coroutine for
 * the life of the call.
 */
suspend fun GroupCallsManager.initGroupCallSetup() {
    // Apply the stored camera and microphone states to the local tracks.
    callSession.trackController.setTrackEnabled(VideoTrackHandle.Type.CAMERA, cameraEnabled.value, null)
    callSession.trackController.setTrackEnabled(VideoTrackHandle.Type.MICROPHONE, micEnabled.value, null)

    // Inside apply the data channel is the receiver, so events is its flow, while other names
    // still resolve on the manager.
    callSession.dataChannel.apply {
        events.collect {
            when (it) {
                is CallEvent.Joined -> {
                    // The sound effect and the presence event run as separate coroutines, so their
                    // order is not fixed.
                    scope.launch {
                        emitCallSoundEffect(state = CallUiState.JOINED_CALL)
                    }
                    scope.launch {
                        emitParticipantPresenceStatusChanged(
                            participant = it.participant,
                            manager = this@initGroupCallSetup,
                            status = ParticipantEvent.Status.JOINED
                        )
                    }
                }
                is CallEvent.Left -> {
                    // indexOf returns -1 when the leaving user is not listed, and the swap is then
                    // skipped.
                    val index = participants.indexOf(it.participant.userId)
                    if (index >= 0) runCatching {
                        // Moves the leaving user to the last position. runCatching swallows any
                        // exception the swap throws.
                        Collections.swap(participants, participants.lastIndex, index)
                    }
                    // The leaver's hand is lowered by sending a made-up ToggleHand event through
                    // the same handler that received events use.
                    val event = DataChannelEvent.ToggleHand(
                        userId = it.participant.userId!!,
                        isRaised = false
                    )
                    scope.launch {
                        updateToggleHandState(event = event)
                    }
                    scope.launch {
                        emitParticipantPresenceStatusChanged(
                            participant = it.participant,
                            manager = this@initGroupCallSetup,
                            status = ParticipantEvent.Status.LEFT
                        )
                    }
                }
                is CallEvent.ParticipantsUpdated -> {
                    scope.launch {
                        updateSpeakers(speakers = it.participants)
                    }
                }
                is CallEvent.DataReceived -> {
                    // The bytes are decoded with the default charset and parsed. If parsing fails,
                    // return@collect skips only this event, and collection goes on.
                    val parsedCallEvent = try {
                        eventParser.parse(jsonData = String(it.bytes))
                    } catch (e: Exception) {
                        return@collect
                    }
                    // This catch covers only exceptions thrown directly in these branches.
                    // Failures inside launched coroutines go to the scope instead.
                    try {
                        when (parsedCallEvent) {
                            is DataChannelEvent.MuteRemoteParticipant -> {
                                // A remote mute toggles only a live microphone, so a muted one is
                                // never switched back on.
                                if (micEnabled.value) scope.launch { toggleMicrophone() }
                            }
                            is DataChannelEvent.RemoveRemoteParticipant -> {
                                // This runs inline rather than launched, so the next event waits
                                // until it finishes.
                                removeRemoteParticipant()
                            }
                            is DataChannelEvent.ToggleHand -> {
                                scope.launch { updateToggleHandState(event = parsedCallEvent) }
                            }
                            is DataChannelEvent.InCallMessageEvent -> {
                                val message = parsedCallEvent.message
                                val sender = it.participant
                                // The message is dropped if the sender is missing or cannot be
                                // converted to a joined participant.
                                if (sender != null) {
                                    val messageSender = CallParticipants.toJoinedParticipant(sender)
                                    if (messageSender != null) scope.launch {
                                        handleNewMessage(this@initGroupCallSetup, message, messageSender)
                                    }
                                }
                            }
                            else -> Unit
                        }
                    } catch (e: Exception) {
                        // Failures while handling a data message are ignored.
                    }
                }
                else -> callEvents.emit(it)
            }
        }
    }
}
