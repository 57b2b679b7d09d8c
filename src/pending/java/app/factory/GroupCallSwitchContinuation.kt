/*
 * Publishes a switch-to-group-call event built from the incoming call id and the manager's current
 * workspace, user and media flags, then updates the call state.
 */
package app.factory

import app.calls.direct.DirectCallsManager
import app.calls.model.SwitchToGroupCallEvent
import com.alrilia.feature.calls.model.events.CallTypeChangedEvent
import kotlinx.coroutines.delay

private suspend fun DirectCallsManager.switchToGroupCall(event: CallTypeChangedEvent) {
    // Replaces any previous state value, so collectors see this event before updateCallState runs.
    _callState.value = SwitchToGroupCallEvent(
        callId = event.callId,
        workspaceId = workspaceId,
        activeUserId = activeUserId,
        isVideoActive = isVideoActive,
        isAudioActive = isAudioActive,
        isSharingScreen = isSharingScreen(),
    )
    // Waits 500 ms after publishing the switch event, so updateCallState(false) runs only
    // afterwards.
    delay(500)
    updateCallState(false)
}
