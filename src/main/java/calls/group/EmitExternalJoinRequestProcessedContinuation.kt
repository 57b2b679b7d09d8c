package calls.group

import callui.ExternalParticipantRequestUI

internal class EmitExternalJoinRequestProcessedContinuation(
    override val manager: GroupCallsManager,
    val requestId: String
) : CallContinuation(manager) {

    /**
     * A processed notice carries only the requestId, with no participant data and
     * isRequestProcessed set true.
     */
    override suspend fun run() {
        manager.uiChannel.send(
            ExternalParticipantRequestUI(
                externalParticipant = null, id = requestId, isRequestProcessed = true
            )
        )
    }
}
