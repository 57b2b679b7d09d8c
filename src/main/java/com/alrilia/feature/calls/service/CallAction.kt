/*
 * Defines the parcelable commands carried in intents to the call foreground service, with one case
 * per action the service handles.
 */
package com.alrilia.feature.calls.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.calls.model.CallStatus
import app.calls.model.CallType

/**
 * Sealed, so the service's when over these cases plus null needs no else branch.
 */
sealed class CallAction : Parcelable {

    @Parcelize
    data class RejectAllCalls(
        val currentCall: String,
    ): CallAction()

    @Parcelize
    data class RejectIncomingCall(
        val callId: String,
    ): CallAction()

    /**
     * Carries everything needed to build the notification and join intents without a further
     * lookup.
     */
    @Parcelize
    data class ReceiveIncomingCall(
        val callId: String,
        val callType: CallType,
        val callStatus: CallStatus,
        val avatar: String,
        val callerName: String,
        val channelName: String, // for group call
        val workspaceId: String,
        val channelId: String,
        val permanentCode: String,
        val receiveCallInExternalBrowser: Boolean = false,
    ) : com.alrilia.feature.calls.service.CallAction()

    @Parcelize
    data class ReceiveCallInExternalBrowser(
        val callId: String,
    ): CallAction()
}
