/*
 * Polls the backend for one incoming call and keeps the device's call notification in line with
 * the call's state. For a call from another workspace, the call is looked up by its permanent
 * code. Otherwise the call's status and participant list are fetched, and the code either shows
 * the ringing notification again, calls service.cancelCall, or posts a missed-call notification.
 * Each round reads the repository, workspace context and notification helpers through the
 * foreground service, then waits a second before the next round.
 */
package com.alrilia.feature.calls.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.graphics.drawable.IconCompat
import app.calls.model.CallStatus
import app.calls.model.CallType
import app.calls.model.ParticipantStatus
import com.alrilia.R
import com.alrilia.feature.calls.CallIntentData
import com.alrilia.feature.calls.AlriliaCallsActivity
import app.calls.notify.loadBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.channels.createDefaultHomeIntent
import app.calls.notify.CallNotifications.createCallNotificationBuilder
import app.calls.notify.createColoredText
import app.calls.notify.getNotificationManager
import result.Result

/**
 * Holds one incoming call action plus the active workspace and user ids that decide which lookup
 * each poll round uses.
 */
class FetchCallDataAndNotifyCoroutine(
    private val callData: CallAction.ReceiveIncomingCall,
    private val currentWorkspaceId: String,
    private val service: AlriliaCallForegroundService,
    private val userId: String,
) {
    // Polls the call state once a second while the scope stays active
    suspend fun execute(scope: CoroutineScope) {
        while (scope.isActive) {
            // A call whose workspace differs from the current one cannot be read with getCallInfo,
            // so it is found by its permanent code instead.
            if (callData.workspaceId != currentWorkspaceId) {
                when (val callResult = service.callsRepository.fetchCallWithPermanentCode(callData.permanentCode)) {
                    is Result.Failure -> service.cancelCall(callData.callId)
                    is Result.Success -> {
                        // An empty participant list means nobody is left in the call, so the ring
                        // is dropped; otherwise the notification is shown with
                        // receiveCallInExternalBrowser set, because the call belongs to another
                        // workspace.
                        if (callResult.value.participants.isEmpty()) {
                            service.cancelCall(callData.callId)
                        } else {
                            service.showIncomingCallNotification(callData.copy(receiveCallInExternalBrowser = true))
                        }
                    }
                }
            } else {
                // Any failed fetch, such as a network error, ends the ring through cancelCall
                // rather than leaving a stale notification.
                when (val callResult = service.callsRepository.getCallInfo(currentWorkspaceId, userId, callData.callId)) {
                    is Result.Failure -> service.cancelCall(callData.callId)
                    is Result.Success -> {
                        when (callResult.value.status) {
                            CallStatus.CREATED,
                            CallStatus.CALLING,
                            CallStatus.RINGING -> {
                                // If the active user has already joined from somewhere, the ring
                                // is cancelled; if not, the notification is shown again, so the
                                // check repeats every second.
                                val isParticipant = callResult.value.participants.any {
                                    it.workspaceUserId == service.workspaceContext.activeUserId && it.status == ParticipantStatus.JOINED
                                }
                                if (!isParticipant) {
                                    service.showIncomingCallNotification(callData)
                                } else service.cancelCall(callData.callId)
                            }

                            // A direct call in progress cancels the incoming-call notification,
                            // and polling continues.
                            CallStatus.IN_PROGRESS -> {
                                // A group call in progress keeps ringing for users who have not
                                // joined yet, using the same joined check as the ringing states.
                                if (callData.callType == CallType.GROUP) {
                                    val isParticipant = callResult.value.participants.any {
                                        it.workspaceUserId == service.workspaceContext.activeUserId && it.status == ParticipantStatus.JOINED
                                    }
                                    if (!isParticipant) {
                                        service.showIncomingCallNotification(callData)
                                    } else service.cancelCall(callData.callId)
                                } else service.cancelCall(callData.callId)
                            }

                            CallStatus.MISSED -> {
                                // The ringing notification is cancelled first, and the missed-call
                                // notification is then posted on its own id.
                                service.cancelCall(callData.callId)
                                val channelId = callData.channelId
                                val mainIntent = createDefaultHomeIntent(
                                    service,
                                    callData.workspaceId,
                                    channelId,
                                    fromNotification = true
                                )
                                // TaskStackBuilder wraps the home intent in a back stack, so
                                // tapping the notification opens the channel with normal back
                                // navigation.
                                val resultPendingIntent = TaskStackBuilder.create(service).run {
                                    addNextIntent(mainIntent)
                                    // The request code comes from the call id, so missed calls
                                    // with different ids get separate PendingIntents.
                                    getPendingIntent(
                                        callData.callId.hashCode(),
                                        PendingIntent.FLAG_IMMUTABLE
                                    )
                                }
                                val notIntent = Intent(service, AlriliaCallsActivity::class.java)
                                    .putExtra(
                                        "alrilia_call_extras",
                                        CallIntentData.CreateCall(channelId, null, false)
                                    )
                                // Keying the request code on the channel id gives each channel its
                                // own call-back PendingIntent, so its extras match that channel.
                                val callBackPIntent = PendingIntent.getActivity(
                                    service, channelId.hashCode(), notIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                )
                                val startCallAction = NotificationCompat.Action.Builder(
                                    IconCompat.createWithResource(
                                        service,
                                        R.drawable.ic_call_started
                                    ),
                                    service.createColoredText(R.string.call_back, R.color.green),
                                    callBackPIntent
                                ).build()


                                val callerBitmap = service.loadBitmap(callData.avatar)
                                // Keying the id on the channel means a later missed call in the
                                // same channel replaces the earlier notification. Repeated MISSED
                                // polls also re-post under the same id instead of stacking.
                                val notificationId = channelId.hashCode()
                                val builder = createCallNotificationBuilder(
                                    context = service
                                ).apply {
                                    priority = NotificationCompat.PRIORITY_HIGH
                                    setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                    setStyle(NotificationCompat.DecoratedCustomViewStyle())
                                    setContentIntent(resultPendingIntent)
                                    setLargeIcon(callerBitmap)
                                    // Auto-cancel with a non-ongoing flag lets the user dismiss
                                    // the notification by tapping it or swiping it away.
                                    setAutoCancel(true)
                                    // Because the MISSED branch can run on several polls, this
                                    // keeps re-posts from vibrating or sounding each time.
                                    setOnlyAlertOnce(true)
                                    setOngoing(false)
                                    // Clears any custom content view, so the standard layout shows
                                    // the title and text set below.
                                    setCustomContentView(null)
                                    setShowWhen(true)
                                    setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
                                    addAction(startCallAction)
                                    color = NotificationCompat.COLOR_DEFAULT
                                    setContentTitle(callData.callerName)
                                    // For example, a GROUP call with channelName "Design" shows
                                    // missed_call_in formatted with "Design", while an empty
                                    // channel name falls back to missed_call, as DIRECT calls do.
                                    val text = when (callData.callType) {
                                        CallType.DIRECT -> service.getString(R.string.missed_call)
                                        CallType.GROUP -> if (callData.channelName.isEmpty()) {
                                            service.getString(R.string.missed_call)
                                        } else {
                                            service.getString(R.string.missed_call_in, callData.channelName)
                                        }
                                    }
                                    setContentText(text)
                                }
                                val notification = builder.build()
                                service.getNotificationManager().notify(notificationId, notification)
                            }

                            else -> service.cancelCall(callData.callId)
                        }
                    }
                }
            }
            // delay suspends cooperatively, so cancelling the calling coroutine stops the loop
            // here. The scope's isActive flag is checked again before the next round.
            delay(1000L)
        }
    }
}
