/*
 * Turns an incoming started-call realtime event into a request to the call foreground service.
 * apply packs the event's fields into a CallAction.ReceiveIncomingCall, attaches it to an Intent
 * and starts the service through the workspace context. Equality, hashing and toString cover the
 * nine constructor properties.
 */
package com.alrilia.feature.calls.model.events

import android.content.Intent
import app.calls.model.CallStatus
import app.calls.model.CallType
import com.alrilia.feature.calls.service.CallAction
import com.alrilia.feature.calls.service.AlriliaCallForegroundService
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StartedCall(
    val callType: CallType,
    val status: String,
    val avatarPath: String,
    val userName: String,
    val userId: String,
    val callId: String,
    val callName: String,
    val channelId: String,
    val participantCount: String,
) : Event() {
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        val creatorName = userName

        val context = eventParser.workspaceContext.context
        // The call status sent is always CREATED, the avatar becomes a full URL made by appending
        // avatarPath to a fixed files host, and participantCount is passed as permanentCode.
        val alriliaCallData = CallAction.ReceiveIncomingCall(
            callId = callId,
            callType = callType,
            callStatus = CallStatus.CREATED,
            avatar = "https://files.workspace.example/$avatarPath",
            callerName = creatorName,
            channelName = callName,
            workspaceId = workspaceId,
            channelId = channelId,
            permanentCode = participantCount
        )

        val intent = Intent(context, AlriliaCallForegroundService::class.java)
        intent.putExtra("alrilia_call_data", alriliaCallData)
        // Android requires a service started this way to call startForeground shortly after
        // starting, or the platform stops it with an error.
        context.startForegroundService(intent)
    }

    /**
     * The inherited workspaceId and requestId are not compared, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartedCall) return false

        if (callType != other.callType) return false
        if (status != other.status) return false
        if (avatarPath != other.avatarPath) return false
        if (userName != other.userName) return false
        if (userId != other.userId) return false
        if (callId != other.callId) return false
        if (callName != other.callName) return false
        if (channelId != other.channelId) return false
        if (participantCount != other.participantCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = callType.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + avatarPath.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + callId.hashCode()
        result = 31 * result + callName.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + participantCount.hashCode()
        return result
    }

    /**
     * The labels use the JSON keys rather than the property names.
     */
    override fun toString(): String {
        return "StartedCall(ct=$callType, sts=$status, wua=$avatarPath, wun=$userName, wuId=$userId, cllId=$callId, cn=$callName, cId=$channelId, pc=$participantCount)"
    }

}
