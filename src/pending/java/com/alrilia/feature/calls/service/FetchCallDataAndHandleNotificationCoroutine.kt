/*
 * Polls the server for one call's state and turns each result into notification changes. While the
 * call is ringing, or is an in-progress group call, and this user has not joined, it shows the
 * incoming-call notification. Once the user joins, the fetch fails or the call reaches another
 * status, it cancels the call. A missed call also gets a silent missed-call notification with
 * open-channel and call-back actions. The loop ends only when its scope stops being active.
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
import app.calls.notify.CallNotifications
import com.alrilia.R
import com.alrilia.feature.calls.CallIntentData
import com.alrilia.feature.calls.AlriliaCallsActivity
import app.auth.loadBitmapBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.channel.createHomeIntent
import app.feature.handlers.Either

suspend fun CoroutineScope.FetchCallDataAndHandleNotificationCoroutine(
    service: AlriliaCallForegroundService,
    incomingCall: CallAction.ReceiveIncomingCall,
    userId: String,
) {
  // Polls the call state once a second while the scope is active
  while (isActive) {
    // Each iteration does one fetch for this workspace, user and call, and the result drives
    // exactly one branch below.
    when (val result =
        service.callsRepository.fetchCall(
            workspaceId = incomingCall.workspaceId,
            userId = userId,
            callId = incomingCall.callId,
        )) {
      is Either.Failure -> {
        // Any fetch failure cancels the call, and this branch draws no distinction between error
        // kinds.
        service.cancelCall(incomingCall)
      }
      is Either.Success -> {
        val currentCallStatus = result.value.status
        val participants = result.value.participants
        // True only when this user's own participant entry has JOINED status, so other
        // participants joining does not count.
        val currentUserJoined =
            participants.any {
              it.workspaceUserId == userId && it.status == ParticipantStatus.JOINED
            }
        when (currentCallStatus) {
          CallStatus.CREATED,
          CallStatus.CALLING,
          CallStatus.RINGING -> {
            if (currentUserJoined) {
              service.cancelCall(incomingCall)
            } else {
              // Called again on every poll while the call stays in one of these states.
              AlriliaCallForegroundService.showIncomingCallNotification(service, incomingCall)
            }
          }
          CallStatus.IN_PROGRESS -> {
            // An in-progress DIRECT call takes no action here, and only GROUP calls keep the
            // incoming-call notification.
            if (incomingCall.callType == CallType.GROUP) {
              if (currentUserJoined) {
                service.cancelCall(incomingCall)
              } else {
                AlriliaCallForegroundService.showIncomingCallNotification(service, incomingCall)
              }
            }
          }
          CallStatus.MISSED -> {
            service.cancelCall(incomingCall)
            // Tapping the missed-call notification opens this channel page, wrapped in a task
            // stack.
            val channelPageIntent =
                createHomeIntent(
                    mediaData = true,
                    context = service,
                    workspaceId = incomingCall.workspaceId,
                    channelId = incomingCall.channelId,
                )
            val resultStackBuilder = TaskStackBuilder.create(service)
            resultStackBuilder.addNextIntent(channelPageIntent)

            // The request code is the callId hash, so PendingIntents for different calls use
            // different request codes.
            val openChannelPendingIntent =
                resultStackBuilder.getPendingIntent(
                    incomingCall.callId.hashCode(),
                    PendingIntent.FLAG_IMMUTABLE,
                )
            val callBackIntent =
                Intent(service, AlriliaCallsActivity::class.java)
                    .putExtra(
                        "alrilia_call_extras",
                        CallIntentData.CreateCallData(incomingCall.channelId, null, false),
                    )
            // The request code comes from channelId, so with FLAG_UPDATE_CURRENT each channel keeps
            // its own call-back PendingIntent. A newer missed call in the same channel replaces it.
            val callBackPendingIntent =
                PendingIntent.getActivity(
                    service,
                    incomingCall.channelId.hashCode(),
                    callBackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )

            val ignoredAction =
                NotificationCompat.Action
                    .Builder(
                        IconCompat.createWithResource(service, R.drawable.ic_call_started),
                        CallNotifications.createColoredText(
                            service,
                            R.string.call_back,
                            R.color.green,
                        ),
                        callBackPendingIntent,
                    ).build()

            // The avatar bitmap is loaded before the builder is created and is later set as the
            // large icon.
            val avatar = loadBitmapBlocking(service, incomingCall.avatar)

            val notificationBuilder = CallNotifications.createCallNotificationBuilder(service)

            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())

            notificationBuilder.setContentIntent(openChannelPendingIntent)
            notificationBuilder.setLargeIcon(avatar)
            notificationBuilder.setAutoCancel(true)
            // Auto-cancel dismisses the notification on tap, and only-alert-once keeps re-posts
            // under the same id from alerting again.
            notificationBuilder.setOnlyAlertOnce(true)
            notificationBuilder.setOngoing(false)
            // Sound is removed and the notification is silent, although the vibrate and light
            // defaults are still set.
            notificationBuilder.setSound(null)
            notificationBuilder.setSilent(true)
            notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)

            notificationBuilder.addAction(ignoredAction)
            notificationBuilder.setNumber(0)
            notificationBuilder.setContentTitle(incomingCall.callerName)
            notificationBuilder.setContentText(
                when (incomingCall.callType) {
                  CallType.DIRECT ->
                      service.getString(
                          R.string.missed_call,
                      )
                  // For example, a channelName of Team gives the missed_call_in text with Team. An
                  // empty name maps to null and falls back to plain missed_call.
                  CallType.GROUP ->
                      incomingCall.channelName.ifEmpty { null }?.let {
                        service.getString(R.string.missed_call_in, it)
                      } ?: service.getString(R.string.missed_call)
                },
            )
            val notificationSLT = notificationBuilder.build()
            // The id is keyed per channel with a fixed suffix, so a later missed call in the same
            // channel replaces this notification instead of adding another.
            val notificationId = incomingCall.channelId.plus("missed_call_salt").hashCode()
            CallNotifications.getNotificationManager(service).notify(notificationId, notificationSLT)
          }
          else -> {
            // Every status not listed above cancels the call.
            service.cancelCall(incomingCall)
          }
        }
      }
    }
    // This one-second pause sits between fetches, and it is also a suspension point where
    // cancelling the scope ends the loop.
    delay(1000)
  }
}
