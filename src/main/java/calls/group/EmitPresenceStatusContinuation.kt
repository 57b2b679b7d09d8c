/*
 * Reports a participant's presence change to the UI channel as a ParticipantEvent with identity,
 * fallback name and status.
 */
package calls.group

import io.livekit.android.room.participant.Participant
import callui.ParticipantEvent

internal class EmitPresenceStatusContinuation(
    val participant: Participant,
    override val manager: GroupCallsManager,
    val status: ParticipantEvent.Status,
) : CallContinuation(manager) {

    override suspend fun run() {
        val metadata = participant.getMetadata()
        // identity is asserted non-null with !!, so a participant without one throws here; null
        // metadata only leaves the name null.
        manager.uiChannel.send(
            ParticipantEvent(
                participant.identity!!.value, metadata?.fallbackName, status
            )
        )
    }
}
