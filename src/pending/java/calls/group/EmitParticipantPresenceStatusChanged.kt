/*
 * Emits a presence event, such as joined or left, for a remote participant, named by its parsed
 * metadata.
 */
package calls.group

import callui.ParticipantEvent
import peer.RemoteParticipant

internal suspend fun emitParticipantPresenceStatusChanged(
    participant: RemoteParticipant,
    manager: GroupCallsManager,
    status: ParticipantEvent.Status,
) {
    val metadata = CallParticipants.parseMetadata(participant)
    // userId!! throws if the participant has no user id.
    manager.uiEvents.emit(
        value = ParticipantEvent(participant.userId!!, metadata?.fallbackName, status)
    )
}
