package app.calls.direct

import app.call.ui.InCallMessageUI
import app.calls.model.CallParticipantInfo
import com.alrilia.feature.calls.model.data_channel.CallMessage

internal suspend fun handleNewMessage(manager: DirectCallsManager, callMessage: CallMessage, inCallParticipantInfo: CallParticipantInfo) {
    // Messages go out on iceRestartChannel, wrapped together with the given participant info.
    manager.iceRestartChannel.emit(InCallMessageUI(callMessage, inCallParticipantInfo = inCallParticipantInfo))
}
