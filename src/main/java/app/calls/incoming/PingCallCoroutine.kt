package app.calls.incoming

import app.calls.model.CallStatus
import com.alrilia.feature.calls.api.AlriliaCall
import com.alrilia.feature.calls.service.CallAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import result.Result

/**
 * Pings the call every 1.5 seconds, then marks the call as ended once:
 * - The scope is no longer active
 * - A ping does not succeed
 * - The call is missed, rejected or ended
 * - The call is in progress and the user is a participant
 */
internal suspend fun pingCallCoroutine(vm: IncomingCallViewModel, callInfo: CallAction.ReceiveIncomingCall, scope: CoroutineScope) {
    var pingResult = vm.callsRepository.pingCall(vm.workspaceId, vm.activeUserId, callInfo.callId, 3)
    delay(1500L)
    while (scope.isActive) {
        val pingSuccess = pingResult as? Result.Success<AlriliaCall> ?: break
        val shouldStopPinging = when(pingSuccess.value.status) {
            CallStatus.MISSED, CallStatus.REJECTED, CallStatus.REJECTED_BUSY, CallStatus.REJECTED_DND, CallStatus.ENDED -> true
            CallStatus.IN_PROGRESS -> pingSuccess.value.participants.any { it.workspaceUserId == vm.activeUserId }
            else -> false
        }
        if (shouldStopPinging) { break }
        pingResult = vm.callsRepository.pingCall(vm.workspaceId, vm.activeUserId, callInfo.callId, 3)
        delay(1500L)
    }
    vm.callEndedState.value = true
}
