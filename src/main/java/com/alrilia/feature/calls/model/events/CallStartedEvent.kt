/*
 * Describes a call that has started and, when applied, first passes itself to the call events
 * receiver and then may launch the foreground call service. The service is started only when the
 * active user appears as a RECEIVER participant, or when the call is a group call in the active
 * workspace. The service receives a CallAction.ReceiveIncomingCall built from this event's fields.
 */
package com.alrilia.feature.calls.model.events

import android.content.Intent
import androidx.core.content.ContextCompat
import app.calls.model.CallStatus
import app.calls.model.CallType
import callevents.Dispatchable
import callevents.ParticipantType
import com.alrilia.feature.calls.service.CallAction
import com.alrilia.feature.calls.service.AlriliaCallForegroundService
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallStartedEvent(
    @Json(name = "dcId")
    val callId: String,
    @Json(name = "p")
    val participants: List<CallParticipant>?,
    @Json(name = "u")
    val userIds: List<String>?,
    @Json(name = "s")
    val status: CallStatus,
    @Json(name = "sAt")
    val startedAt: String,
    @Json(name = "eAt")
    val endedAt: String?,
    @Json(name = "cTy")
    val callType: CallType,
    @Json(name = "cN")
    val callName: String,
    @Json(name = "wun")
    val workspaceUserName: String,
    @Json(name = "wua")
    val workspaceUserAvatar: String,
    @Json(name = "cId")
    val conversationId: String,
    @Json(name = "pc")
    val participantCount: String,
) : Event(), Dispatchable {

    override fun apply(
        eventParser: RealtimeEventHandler,
        source: EventSource,
    ) {
        eventParser.callEventsReceiver.handleEvent(this)

        // If participants is null, any is not called and the expression is null, so == true makes
        // that side false and only the group-call check can start the service. Example: null
        // participants, callType GROUP and a matching workspaceId still start it.
        val activeUserId = eventParser.workspaceContext.getActiveUserId()
        // Start the call service when the active user is being called, or for a group call in the active workspace
        if (
            participants?.any { it.userId == activeUserId &&
                    it.type == ParticipantType.RECEIVER
            } == true
            || (this.workspaceId == eventParser.workspaceContext.getActiveWorkspaceId()
                && this.callType == CallType.GROUP)
        ) {
            // The avatar arrives as a path and is prefixed with a fixed file base path here;
            // callName becomes channelName and conversationId becomes channelId.
            val callData = CallAction.ReceiveIncomingCall(
                callId = this.callId,
                callType = this.callType,
                callStatus = this.status,
                avatar = "https://files.chat.example/" +
                        this.workspaceUserAvatar,
                callerName = this.workspaceUserName,
                channelName = this.callName,
                workspaceId = this.workspaceId,
                channelId = this.conversationId,
                permanentCode = this.participantCount
            )
            val context = eventParser.workspaceContext.context
            val intent = Intent(context, AlriliaCallForegroundService::class.java)
            intent.putExtra("alrilia_call_data", callData)
            // ContextCompat uses the foreground-service start call on platforms that require it
            // and a plain service start elsewhere.
            ContextCompat.startForegroundService(context, intent)
        }
    }

    override fun toString(): String = "CallStartedEvent(" +
            "dcId=$callId, " +
            "p=$participants, " +
            "u=$userIds, " +
            "s=$status, " +
            "sAt=$startedAt, " +
            "eAt=$endedAt, " +
            "cTy=$callType, " +
            "cN=$callName, " +
            "wun=$workspaceUserName, " +
            "wua=$workspaceUserAvatar, " +
            "cId=$conversationId, " +
            "pc=$participantCount" +
            ")"

}
