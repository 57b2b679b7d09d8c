/*
 * Forwards callId, sdpId and reason unchanged to the repository behind directCallsManager.
 */
package app.ui.navigation

import com.alrilia.feature.calls.CallViewModel

suspend fun CallViewModel.rejectCall(
    callId: String,
    sdpId: String,
    reason: String
) {
    directCallsManager.callsRepository.rejectCall(callId, sdpId, reason)
}
