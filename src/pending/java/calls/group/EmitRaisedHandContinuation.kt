/*
 * Sends a RaisedHandUI for a participant found by id, carrying whether the hand is raised and the
 * participant's fallback name.
 */
package calls.group

import app.call.ui.RaisedHandUI

internal class EmitRaisedHandContinuation(
    override val manager: GroupCallsManager,
    val participantId: String,
    val raised: Boolean,
) : CallContinuation(manager) {

    override suspend fun run() {
        // Unknown participant ids send nothing; raising and lowering a hand take the same path and
        // differ only in the raised flag.
        val participant = manager.findParticipant(participantId) ?: return
        val metadata = participant.getMetadata()
        manager.uiChannel.send(
            RaisedHandUI(
                raisedHand = raised,
                participantId = participantId,
                participantName = metadata?.fallbackName,
            )
        )
    }
}
