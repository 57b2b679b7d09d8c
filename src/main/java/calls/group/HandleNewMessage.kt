/*
 * Forwards an in-call chat message, together with its sender's info, to the manager's UI event
 * flow.
 */
package calls.group

import app.calls.model.CallParticipantInfo
import callui.InCallMessageUI
import com.alrilia.feature.calls.model.data_channel.CallMessage

internal suspend fun handleNewMessage(
    manager: GroupCallsManager,
    message: CallMessage,
    messageSender: CallParticipantInfo
) {
    manager.uiEvents.emit(InCallMessageUI(message, messageSender))
}
