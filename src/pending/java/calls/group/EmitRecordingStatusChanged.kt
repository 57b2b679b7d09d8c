/*
 * Emits a recording-status event for the participant with this id, labelled with its parsed
 * fallback name. Unknown ids emit nothing.
 */
package calls.group

import callui.RecordingEvent

internal suspend fun emitRecordingStatusChanged(
    manager: GroupCallsManager,
    userId: String,
    status: RecordingEvent.Status,
) {
    val participant = manager.findParticipant(sessionId = userId) ?: return
    val metadata = CallParticipants.parseMetadata(participant)
    manager.uiEvents.emit(
        value = RecordingEvent(userId, metadata?.fallbackName, status)
    )
}
