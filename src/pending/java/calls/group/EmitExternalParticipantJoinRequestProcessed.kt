/*
 * Emits a UI event that marks the join request with this id as processed, with no participant data
 * attached.
 */
package calls.group

import callui.ExternalParticipantRequestUI

internal suspend fun emitExternalParticipantJoinRequestProcessed(
    manager: GroupCallsManager,
    requestId: String,
) {
    manager.uiEvents.emit(
        value = ExternalParticipantRequestUI(
            externalParticipant = null,
            requestId = requestId,
            isRequestProcessed = true,
        )
    )
}
