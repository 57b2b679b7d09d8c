/*
 * Handles one incoming call event: it makes sure the view model has a workspace and user id,
 * points the user and emoji repositories at that workspace, and reads the workspace's scopes. If a
 * call is already running, the event only flips that call's video. Otherwise the intent data
 * decides whether a direct or group call is started or joined, or whether a call is joined by
 * link. Failures go to viewModel.failureChannel instead of being thrown, and the method returns
 * after reporting them.
 */
package com.alrilia.feature.calls

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.calls.model.CallType
import app.channel.update.ChannelType
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.service.CallAction
import com.alrilia.feature.calls.service.AlriliaCallForegroundService
import app.calls.direct.DirectCallsToggleVideo
import app.feature.handlers.Either
import calls.group.ToggleVideoCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HandleEventCoroutine(
    val viewModel: AlriliaCallsViewModel,
    val callIntentData: CallIntentData,
    val isVideoAllowed: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val data = callIntentData
        // Ids are resolved only when one of them is missing. Join events bring their own workspace
        // id, other events use the current workspace, and a missing workspace or missing
        // credentials leave an empty string.
        if (viewModel.workspaceId.isEmpty() || viewModel.userId.isEmpty()) {
            val workspaceId = if (data is CallIntentData.JoinCallData) {
                data.workspaceId
            } else {
                viewModel.workspaceContext.currentWorkspaceId() ?: ""
            }
            viewModel.workspaceId = workspaceId
            viewModel.userId = viewModel.credentialsRepository.getCredentials(workspaceId)?.userId ?: ""
        }
        // Checked again after resolving, so empty ids still stop the event before any repository
        // or call is touched.
        if (viewModel.workspaceId.isEmpty() || viewModel.userId.isEmpty()) {
            // No usable session yet: wait a moment before reporting the failure
            delay(2000L)
            viewModel.failureChannel.emit(Failure.TooManyRequests)
            return
        }

        // The repositories get the workspace id before any call work, so later lookups use that
        // workspace.
        viewModel.usersRepository.workspaceId.value = viewModel.workspaceId
        viewModel.emojisRepository.workspaceId.value = viewModel.workspaceId
        val screenShareFlow = viewModel.isCallConnecting
        val workspace = viewModel.workspaceRepository.workspaceDao.getWorkspace(viewModel.workspaceId)
        // True only when the stored workspace exists and its scopes contain "SCREEN_SHARE"; an
        // unknown workspace gives false.
        screenShareFlow.value = workspace?.scopes?.contains("SCREEN_SHARE") ?: false

        val directCalls = viewModel.directCalls
        if (viewModel.callState.value != null) {
            // A call is already running: the event toggles its video
            when (viewModel.callState.value?.callType) {
                CallType.DIRECT -> {
                    // The flag is flipped before the toggle coroutine is launched, so that
                    // coroutine sees the new value; runCatching drops any exception, so nothing
                    // reaches failureChannel.
                    runCatching {
                        directCalls.isVideoEnabled = !directCalls.isVideoEnabled
                        directCalls.scope.launch(block = DirectCallsToggleVideo(directCalls))
                    }
                }
                CallType.GROUP -> {
                    val groupCalls = viewModel.groupCalls
                    runCatching {
                        val isVideoEnabled = groupCalls.isVideoEnabled
                        isVideoEnabled.value = !isVideoEnabled.value
                        groupCalls.scope.launch(block = ToggleVideoCoroutine(groupCalls))
                    }
                }
                // With no call type nothing is toggled, but the return below still keeps a new
                // call from starting.
                null -> {}
            }
            return
        }

        if (data is CallIntentData.JoinCallWithLinkData) {
            viewModel.permanentCode = data.permanentCode
        }
        // Set before dispatch so every branch below runs with the resolved user as active.
        viewModel.activeUserHolder.activeUserId = viewModel.userId

        when (data) {
            is CallIntentData.StartCallData -> {
                // A remote user id wins over a channel id; with neither, the event ends quietly at
                // the elvis return.
                val remoteUserId = data.remoteUserId
                if (remoteUserId != null) {
                    val calls = viewModel.directCalls
                    calls.workspaceId = viewModel.workspaceId
                    calls.activeUserId = viewModel.userId
                    directCalls.startCall(remoteUserId, null, isVideoAllowed && data.isVideoCall)
                    return
                }
                val channelId = data.channelId ?: return
                when (val result = viewModel.channelRepository.getChannel(viewModel.workspaceId, channelId)) {
                    is Either.Error -> {
                        viewModel.failureChannel.emit(Failure.Calls.CallFailed(R.string.call_connection_error))
                    }
                    is Either.Success -> {
                        val channelData = result.value
                        val channel = channelData.channel
                        val members = channelData.members
                        val type = channel.type
                        // Private and public channels always start a group call. Direct channels
                        // go by member count: more than two members start a group call, exactly
                        // two start a direct call, and fewer do nothing. Example: members [me, u7]
                        // start a direct call to u7.
                        if (type == ChannelType.Private.type || type == ChannelType.Public.type) {
                            viewModel.startGroupCall(channel.id, viewModel.workspaceId, viewModel.userId, data.title)
                        } else if (type == ChannelType.Direct.type) {
                            if (members.size > 2) {
                                viewModel.startGroupCall(channel.id, viewModel.workspaceId, viewModel.userId, data.title)
                            } else if (members.size == 2) {
                                val calls = viewModel.directCalls
                                calls.workspaceId = viewModel.workspaceId
                                calls.activeUserId = viewModel.userId
                                // If both members equal the current user, this is null and
                                // cant_find_remote_user is reported.
                                val otherUserId = members.firstOrNull { it != viewModel.userId }
                                if (otherUserId != null) {
                                    viewModel.directCalls.startCall(otherUserId, data.channelId, isVideoAllowed && data.isVideoCall)
                                } else {
                                    viewModel.failureChannel.emit(Failure.Calls.CallFailed(R.string.cant_find_remote_user))
                                }
                            }
                        }
                    }
                }
            }
            is CallIntentData.JoinCallData -> {
                // A new socket is opened only when the call's workspace differs from the current
                // one and no connection is active; otherwise this stays false.
                var connectionFailed = false
                // Calls from another workspace need their own socket connection
                if (viewModel.workspaceId != viewModel.workspaceContext.currentWorkspaceId() && viewModel.activeConnection == null) {
                    connectionFailed = viewModel.webSocketService.connect(viewModel.workspaceId, viewModel.viewModelScope).isFailure()
                }
                val context = viewModel.workspaceContext.context
                val intent = Intent(context, AlriliaCallForegroundService::class.java)
                // The foreground service starts even when the connection failed, and the failure
                // flag travels inside the Join action.
                intent.putExtra("alrilia_call_data", CallAction.Join(data.callId, viewModel.workspaceId, connectionFailed))
                ContextCompat.startForegroundService(context, intent)
                if (connectionFailed) {
                    viewModel.failureChannel.emit(Failure.Calls.CallFailed(R.string.call_connection_error))
                    return
                }
                when (data.callType) {
                    CallType.DIRECT -> {
                        val callId = data.callId
                        val calls = viewModel.directCalls
                        calls.workspaceId = viewModel.workspaceId
                        calls.activeUserId = viewModel.userId
                        // A null call id keeps the previous calls.callId, while joinCall still
                        // receives data.callId as it is.
                        if (callId != null) {
                            calls.callId = callId
                        }
                        calls.joinCall(data.callId, data.videoActive)
                    }
                    CallType.GROUP -> viewModel.connectToCall(data.callId, data.videoActive, false)
                }
            }
            is CallIntentData.JoinCallWithLinkData -> {
                // Link joins carry both the video and the audio flag from the intent.
                viewModel.joinCall(data.callCode, data.videoActive, data.audioActive)
            }
        }
    }
}
