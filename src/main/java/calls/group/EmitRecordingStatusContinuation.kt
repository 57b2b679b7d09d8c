/*
 * Looks up a participant by id and sends their fallback name and the recording status to the UI
 * channel.
 */
package calls.group

import callui.RecordingEvent

internal class EmitRecordingStatusContinuation(
    override val manager: GroupCallsManager,
    val participantId: String,
    val status: RecordingEvent.Status,
) : CallContinuation(manager) {

    override suspend fun run() {
        // If the participant is not found, no event is sent; null metadata still sends, with a
        // null name.
        val participant = manager.findParticipant(participantId) ?: return
        val metadata = participant.getMetadata()
        manager.uiChannel.send(
            RecordingEvent(
                participantId, metadata?.fallbackName, status
            )
        )
    }
}
