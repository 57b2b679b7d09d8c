/*
 * Collects call events from a flow and applies the ones that belong to the manager's current
 * direct call. Each handled event is matched by id against manager.callId, and events for other
 * calls are ignored. Attempted, ringing, started and transceiver-added events are ignored
 * outright. Join and participant-change events move the published state to IN_PROGRESS. End and
 * reject events end the call and notify the server. ICE candidates and the remote SDP are fed into
 * the connection, and a call-type change launches the switch to a group call in the manager's call
 * scope.
 */
package app.calls.direct

import ringtone.SoundEffect as CallState
import app.calls.model.CallStatus
import com.alrilia.feature.calls.model.events.CallAttemptedEvent
import com.alrilia.feature.calls.model.events.CallEndedEvent
import com.alrilia.feature.calls.model.events.CallIceCandidatesAddedEvent
import com.alrilia.feature.calls.model.events.CallJoinedEvent
import com.alrilia.feature.calls.model.events.CallRejectedEvent
import com.alrilia.feature.calls.model.events.CallRingingEvent
import com.alrilia.feature.calls.model.events.CallSdpUpdatedEvent
import com.alrilia.feature.calls.model.events.CallStartedEvent
import com.alrilia.feature.calls.model.events.CallTransceiverAddedEvent
import com.alrilia.feature.calls.model.events.CallTypeChangedEvent
import com.alrilia.feature.calls.model.events.MetaCallParticipantsChangedEvent
import com.alrilia.feature.events.events.Event
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import livekit.org.webrtc.SessionDescription

class CallEventCollector(private val manager: DirectCallsManager) : FlowCollector<Event> {

    override suspend fun emit(value: Event) {
        when (value) {
            is CallAttemptedEvent -> return
            is CallEndedEvent -> {
                if (value.dcId == manager.callId) {
                    // Returns early when the published state already shows ENDED, so endCall with
                    // server notification is not run a second time for a call that has already
                    // ended.
                    if (manager.callStateFlow.value?.callStatus == CallStatus.ENDED) return
                    manager.endCall(notifyServer = true)
                }
                return
            }
            is CallIceCandidatesAddedEvent -> {
                if (value.dcId == manager.callId) {
                    // toList turns the event's candidates into the List that is passed to the
                    // manager.
                    manager.addIceCandidates(value.iceCandidates.toList())
                }
                return
            }
            is CallJoinedEvent -> {
                if (value.dcId == manager.callId) {
                    // If there is no current call state, the join is ignored and neither the
                    // published state nor the status changes.
                    manager.getCallState()?.let { call ->
                        val updated = call.copy(callStatus = CallStatus.IN_PROGRESS)
                        manager.publishCallState(updated)
                        // The IN_PROGRESS state is published before the JOINED_CALL status is set.
                        manager.setCallStatus(CallState.JOINED_CALL)
                    }
                }
                return
            }
            is CallRingingEvent -> return
            is CallSdpUpdatedEvent -> {
                if (value.dcId == manager.callId) {
                    val activeUserId = manager.activeUserId
                    // The SDP of interest belongs to the other participant, not the active user.
                    val participant = value.participants.find { it.userId != activeUserId }
                    val sdp = participant?.sdp
                    val sdpText = sdp?.sdp
                    // A description is built only when a participant who is not the active user
                    // exists, along with its sdp and text. For example, with participants [active
                    // user, remote with offer text], the remote's type and text become the
                    // SessionDescription.
                    val description = if (participant != null && sdp != null && sdpText != null) {
                        SessionDescription(sdp.type.getSessionDescriptionType(), sdpText)
                    } else null
                    if (description != null) {
                        manager.handleSessionDescription(description)
                    }
                    // scopeJob is cancelled on every matching SDP event, even when no description
                    // could be built.
                    manager.scopeJob?.cancel()
                }
                return
            }
            is CallStartedEvent, is CallTransceiverAddedEvent -> return
            is MetaCallParticipantsChangedEvent -> {
                // Unlike the other events, this one matches on clientId rather than dcId.
                if (value.clientId == manager.callId) {
                    val current = manager.getCallState()
                    // If there is no current state, null is published.
                    manager.publishCallState(current?.copy(callStatus = CallStatus.IN_PROGRESS))
                }
                return
            }
            is CallRejectedEvent -> {
                if (value.dcId == manager.callId) {
                    manager.endCall(notifyServer = true)
                }
                return
            }
            is CallTypeChangedEvent -> {
                if (value.callId != manager.callId) return
                // The switch runs as its own coroutine in callScope, separate from this collector.
                manager.callScope.launch(block = DirectCallsSwitchToGroup(manager, value))
                return
            }
        }
    }
}
