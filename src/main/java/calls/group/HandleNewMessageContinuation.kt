/*
 * Wraps an incoming call message and its sender in an InCallMessageUI and sends it on the
 * manager's UI channel, with no filtering or lookup.
 */
package calls.group

import com.alrilia.feature.calls.model.data_channel.CallMessage
import app.calls.model.CallParticipantInfo
import app.call.ui.InCallMessageUI

internal class HandleNewMessageContinuation(
    override val manager: GroupCallsManager,
    val message: CallMessage,
    val sender: CallParticipantInfo,
) : CallContinuation(manager) {

    override suspend fun run() {
        manager.uiChannel.send(
            InCallMessageUI(
                message = message,
                sender = sender,
            )
        )
    }
}
