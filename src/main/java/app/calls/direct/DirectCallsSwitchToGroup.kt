/*
 * Announces a switch to a group call that carries the current video, mute and screen-share state.
 * It then ends this direct call half a second later, passing false.
 */
package app.calls.direct

import app.calls.model.SwitchToGroupCallEvent
import com.alrilia.feature.calls.model.events.CallTypeChangedEvent
import kotlinx.coroutines.delay

class DirectCallsSwitchToGroup(
    private val manager: DirectCallsManager,
    private val event: CallTypeChangedEvent
) {
    suspend operator fun invoke() {
        manager.participantStateFlow.emit(
            SwitchToGroupCallEvent(
                callId = event.callId,
                workspaceId = manager.workspaceId,
                userId = manager.activeUserId,
                video = manager.isVideoCall,
                mute = manager.isMuted,
                screenShare = manager.isScreenSharing(),
            )
        )

        // endCall(false) runs only after this 500 ms pause, not right after the emit.
        delay(500)
        manager.endCall(false)
    }
}
