/*
 * Maps each call action to the IncomingCallJobKey of its call and workspace. For RejectAllCalls,
 * the key takes currentCall as its call id.
 */
package com.alrilia.feature.calls.service

import app.call.IncomingCallJobKey

fun CallAction.toCallArgs() = when (this) {
    is CallAction.ReceiveIncomingCall -> {
        IncomingCallJobKey(callId = callId, workspaceId = workspaceId)
    }
    is CallAction.RejectAllCalls -> {
        IncomingCallJobKey(callId = currentCall, workspaceId = workspaceId)
    }
    is CallAction.RejectIncomingCall -> {
        IncomingCallJobKey(callId = callId, workspaceId = workspaceId)
    }
}
