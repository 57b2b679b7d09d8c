/*
 * Receives call-signalling events from a flow and applies the ones for the current call to
 * DirectCallsManager. Each handled event is first matched against callManager.callId through its
 * dcId, callId or channelId, and events for any other call are dropped. Ended and rejected events
 * end the call. Joined and participant-changed events mark it in progress. ICE candidates and
 * remote SDP are passed on to the manager. A call-type change is launched in the manager's scope.
 * Attempted, ringing, started and transceiver events are received but do nothing.
 */
package app.factory

import app.calls.direct.DirectCallsManager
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
import callevents.Dispatchable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.webrtc.SessionDescription
import po.s_2
import ringtone.SoundEffect as CallUiState

internal class CallEventCollector(private val callManager: DirectCallsManager) : FlowCollector<Dispatchable> {

    /**
     * The flow calls this once per element and waits for it to return, so events are handled one
     * at a time in arrival order.
     */
    override suspend fun emit(event: Dispatchable) {
        handleEvent(event)
    }

    private suspend fun handleEvent(event: Dispatchable) {
        when (event) {
            is CallAttemptedEvent -> {
                // Not needed
            }

            is CallEndedEvent -> {
                if (event.dcId != callManager.callId) {
                    return
                }
                // A repeated ended event for a call that is already ENDED is ignored, so endCall
                // runs only once for that state.
                if (callManager.callData.value?.callStatus == CallStatus.ENDED) {
                    return
                }
                callManager.endCall(true)
            }

            is CallIceCandidatesAddedEvent -> {
                if (event.dcId == callManager.callId) {
                    val list = event.iceCandidates
                    // The event's candidates are converted with s_2.B before being added.
                    callManager.addIceCandidates(s_2.B(list))
                }
            }

            is CallJoinedEvent -> {
                if (event.dcId == callManager.callId) {
                    // If there is no current call data, neither the status nor the UI state
                    // changes.
                    callManager.currentCallData()?.let {
                        callManager.setCallData(it.copy(callStatus = CallStatus.IN_PROGRESS))
                        callManager.setUiState(CallUiState.JOINED_CALL)
                    }
                }
            }

            is CallRingingEvent -> {
                // Not needed
            }

            is CallSdpUpdatedEvent -> {
                if (event.callId == callManager.callId) {
                    // The remote description is taken from the first participant that is not the active user
                    val remoteDescription = event.participants.firstOrNull { it.userId != callManager.userId }?.sdp?.let { callSdp ->
                        callSdp.sdp?.let { SessionDescription(callSdp.type.sessionDescriptionType, it) }
                    }
                    // No remote description is set when there is no other participant, or when
                    // that participant's sdp or its sdp text is null.
                    if (remoteDescription != null) {
                        callManager.setRemoteDescription(remoteDescription)
                    }
                    // The event job is cancelled for every SDP event that matches this call, even
                    // when no remote description was set.
                    callManager.eventJob?.cancel()
                }
            }

            is CallStartedEvent -> {
                // Not needed
            }

            is CallTransceiverAddedEvent -> {
                // Not needed
            }

            is MetaCallParticipantsChangedEvent -> {
                if (event.channelId == callManager.callId) {
                    // Unlike the joined case, this passes the result straight on, so setCallData
                    // receives null when there is no current call data.
                    val currentCallData = callManager.currentCallData()?.copy(callStatus = CallStatus.IN_PROGRESS)
                    callManager.setCallData(currentCallData)
                }
            }

            is CallRejectedEvent -> {
                // Unlike the ended case, there is no check for an ENDED status here, so a
                // rejection always calls endCall for the matching call.
                if(event.dcId == callManager.callId) {
                    callManager.endCall(true)
                }
            }

            is CallTypeChangedEvent -> {
                if (event.callId == callManager.callId) {
                    // The switch runs in the manager's scope, so emit returns without waiting and
                    // the next event can be handled while the switch is still running.
                    callManager.scope.launch {
                        callManager.groupCallSwitch(event)
                    }
                }

            }
        }
    }

}
