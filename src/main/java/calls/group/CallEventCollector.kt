/*
 * Reacts to call events from an event stream by updating the shared group call state and
 * forwarding notifications through the manager. Recording start and stop and external join
 * attempts are handled only when the event's dcId equals the manager's callId. Processed external
 * participant events are forwarded whatever call they belong to. Each forward runs as a separate
 * coroutine in the manager's scope, so emit returns without waiting for it.
 */
package calls.group

import callui.RecordingEvent
import com.alrilia.feature.calls.model.events.ExternalCallParticipantProcessedEvent
import com.alrilia.feature.calls.model.events.ExternalParticipantTriedToJoinEvent
import com.alrilia.feature.calls.model.events.RecordingStartedEvent
import com.alrilia.feature.calls.model.events.RecordingStoppedEvent
import com.alrilia.feature.events.events.Event
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class CallEventCollector<T>(private val manager: GroupCallsManager) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value is cast to Event, so a value of another type throws ClassCastException;
        // Event types not listed here are ignored.
        when (val event = value as Event) {
            is RecordingStartedEvent -> {
                // Recording events carry the call id in dcId. Only events for the current call
                // change state.
                if (event.dcId == manager.callId) {
                    // The recording flag is set in the state flow before the status emission is
                    // launched, so readers of the state see the change first.
                    manager.groupCallState.update { it.copy(isRecording = true) }
                    manager.scope.launch {
                        manager.emitRecordingStatus(
                            event.uId,
                            RecordingEvent.Status.STARTED
                        )
                    }
                }
            }

            is RecordingStoppedEvent -> {
                if (event.dcId == manager.callId) {
                    manager.groupCallState.update { it.copy(isRecording = false) }
                    manager.scope.launch {
                        manager.emitRecordingStatus(
                            event.uId,
                            RecordingEvent.Status.STOPPED
                        )
                    }
                }
            }

            is ExternalParticipantTriedToJoinEvent -> {
                if (event.dcId == manager.callId) {
                    manager.scope.launch {
                        manager.emitExternalJoinRequest(
                            event.workspaceId,
                            event.dcId,
                            event.participantId
                        )
                    }
                }
            }

            is ExternalCallParticipantProcessedEvent -> {
                // There is no call id check here, so this is forwarded for any call.
                manager.scope.launch {
                    manager.emitExternalJoinRequestProcessed(event.externalParticipantId)
                }
            }
        }
    }
}
