/*
 * Emits a raised-hand UI event for a participant, labelled with the fallback name from its
 * metadata.
 */
package calls.group

import callui.RaisedHandUI

internal suspend fun emitRaisedHandUpdate(
    manager: GroupCallsManager,
    userId: String,
    status: Boolean,
) {
    // If no participant matches this id, no event is emitted.
    val participant = manager.findParticipant(sessionId = userId) ?: return
    val metadata = participant.getMetadata()
    manager.uiEvents.emit(
        value = RaisedHandUI(raised = status, userId = userId, name = metadata?.fallbackName)
    )
}
