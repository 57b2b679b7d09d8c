package app.calls.incoming

import app.calls.model.CallType
import com.alrilia.feature.calls.service.CallAction
import com.alrilia.feature.calls.service.AlriliaCallForegroundService

internal suspend fun declineCallCoroutine(vm: IncomingCallViewModel, callInfo: CallAction.ReceiveIncomingCall) {
    val workspaceId = callInfo.workspaceId

    vm.callsRepository.rejectCall(
        workspaceId = workspaceId,
        accessToken = vm.activeUserId,
        callId = callInfo.callId
    )

    vm.callEndedState.value = true

    // Group calls and calls received in an external browser are also handed to the call service
    if (callInfo.callType == CallType.GROUP || callInfo.receiveCallInExternalBrowser) {
        AlriliaCallForegroundService.CallServiceStarter.start(vm.workspaceContext.context, callInfo.callId)
    }
}
