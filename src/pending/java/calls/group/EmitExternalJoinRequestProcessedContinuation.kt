package calls.group

import app.call.ui.ExternalParticipantRequestUI

internal class EmitExternalJoinRequestProcessedContinuation(
    override val manager: GroupCallsManager,
    val requestId: String
) : CallContinuation(manager) {

    /**
     * A processed notice carries only the requestId, with no participant data and
     * isProcessedChannel set true.
     */
    override suspend fun run() {
        manager.uiChannel.send(
            ExternalParticipantRequestUI(
                externalParticipantData = null, requestId = requestId, isProcessedChannel = true
            )
        )
    }
}
