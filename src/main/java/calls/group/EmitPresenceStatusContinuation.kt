package calls.group

import io.livekit.android.room.participant.Participant
import callui.ParticipantEvent as ParticipantPresenceUI

internal class EmitPresenceStatusContinuation(
    val participant: Participant,
    override val manager: GroupCallsManager,
    val status: ParticipantPresenceUI.Status,
) : CallContinuation(manager) {

    override suspend fun run() {
        // participant.identity must be non-null, or the !! below throws. Null metadata only leaves
        // the name null.
        val metadata = participant.getMetadata()
        manager.uiChannel.send(
            ParticipantPresenceUI(
                participant.identity!!.value, metadata?.fallbackName, status
            )
        )
    }
}
