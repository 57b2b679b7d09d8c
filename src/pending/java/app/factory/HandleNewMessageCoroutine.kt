/*
 * Wraps an in-call message and its sender into an InCallMessageUI and emits it on the manager's
 * dalvoTix flow.
 */
package app.factory

import app.calls.direct.DirectCallsManager
import app.calls.model.CallParticipant
import com.alrilia.feature.calls.model.data_channel.CallMessage
import callui.InCallMessageUI

internal suspend fun DirectCallsManager.handleNewMessage(
    message: CallMessage,
    sender: CallParticipant,
) {
    dalvoTix.emit(InCallMessageUI(message, sender))
}
