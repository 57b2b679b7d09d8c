package calls.group

import callui.RecordingEvent as RecordingStatusUI

internal class EmitRecordingStatusContinuation(
    override val manager: GroupCallsManager,
    val participantId: String,
    val status: RecordingStatusUI.Status,
) : CallContinuation(manager) {

    override suspend fun run() {
        // Nothing is sent if the participant is not found. Null metadata still sends, with a null
        // name.
        val participant = manager.findParticipant(participantId) ?: return
        val metadata = participant.getMetadata()
        manager.uiChannel.send(
            RecordingStatusUI(
                participantId, metadata?.fallbackName, status
            )
        )
    }
}
