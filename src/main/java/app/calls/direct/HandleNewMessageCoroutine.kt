package app.calls.direct

import callui.InCallMessageUI
import app.calls.model.CallParticipantInfo
import com.alrilia.feature.calls.model.data_channel.CallMessage

internal suspend fun handleNewMessage(manager: DirectCallsManager, callMessage: CallMessage, inCallParticipantInfo: CallParticipantInfo) {
    // Messages go out with the call's notices, wrapped together with the given participant info.
    manager.notificationEvents.emit(InCallMessageUI(callMessage, inCallParticipantInfo))
}
