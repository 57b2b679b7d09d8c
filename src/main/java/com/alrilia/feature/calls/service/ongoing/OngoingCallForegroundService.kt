/*
 * Keeps a call running as a foreground service. Each start command reads a CallEvent from the
 * intent extra "call_status_args". A CallStarted event posts the call notification, promotes the
 * service to foreground and launches StartOngoingCallJob in the service's own coroutine scope,
 * while a missing or unreadable event stops the service. onDestroy removes the notification and
 * cancels both the job and the scope, so the job does not outlive the service.
 */
package com.alrilia.feature.calls.service.ongoing

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.Parcelable
import app.calls.notify.CallNotifications.createCallNotification
import app.calls.notify.CallNotifications.createChannel as createCallNotificationChannel
import app.calls.notify.CallNotifications.getNotificationManager
import app.calls3.CallEvent
import app.calls3.CallEvent.CallStarted
import app.calls3.StartOngoingCallJob
import android.content.pm.ServiceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class OngoingCallForegroundService : Service() {

    private var notificationJob: Job? = null
    /**
     * SupervisorJob stops a failed child from cancelling the scope, so a later start command can
     * still launch a new job.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        getNotificationManager(this).cancel(ongoingCallNotificationId)
        notificationJob?.cancel()
        scope.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val callStatusArgs =
            intent?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("call_status_args", CallEvent::class.java)
                } else {
                    // Before API 33 only the untyped getter exists, so a parcelable of any other
                    // type casts to null and takes the stop branch.
                    @Suppress("DEPRECATION") (intent.getParcelableExtra<Parcelable>("call_status_args") as? CallEvent)
                }
            }
        return when (callStatusArgs) {
            null -> {
                stopSelf()
                START_NOT_STICKY
            }
            is CallStarted -> {
                createCallNotificationChannel(this)
                createCallNotification(this).also {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startForeground(ongoingCallNotificationId, it, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL)
                    } else {
                        startForeground(ongoingCallNotificationId, it)
                    }
                }
                // Cancels the job from an earlier start command, so repeated CallStarted intents
                // leave only one job running.
                notificationJob?.cancel()
                notificationJob = null
                notificationJob = scope.launch { StartOngoingCallJob(this@OngoingCallForegroundService)(this) }
                // If the system restarts the service after killing it, the intent is null, which
                // reaches the null branch and stops the service.
                START_STICKY
            }
        }
    }

    private companion object {
        const val ongoingCallNotificationId = 101
    }
}
