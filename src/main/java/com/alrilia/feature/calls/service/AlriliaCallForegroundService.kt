/*
 * Runs incoming calls as a foreground service, driven by CallAction parcelables read from each
 * start intent. Every action first posts a silent status notification so the service is in the
 * foreground, then reads the active workspace and user from WorkspacePreferences before contacting
 * CallsRepository. Per-call coroutines are tracked in callJobs by call id. cancelCall is the
 * shared exit path: it clears one call's notification and stops the service once no jobs remain.
 * showIncomingCallNotification builds the answer, decline and full-screen intents for one call and
 * promotes that call's notification to the foreground.
 */
package com.alrilia.feature.calls.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import app.calls2.CallDataIntents
import app.calls2.CallForegroundNotifier
import com.alrilia.R
import com.alrilia.feature.calls.CallIntentData
import com.alrilia.feature.calls.AlriliaCallsActivity
import com.alrilia.feature.calls.direct.RejectCallBroadcast
import com.alrilia.feature.initial.AndroidApplication
import app.di2.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.calls.model.CallType
import app.calls.notify.CallNotifications.cancelCallNotification
import app.calls.notify.CallNotifications.createCallNotificationBuilder
import app.calls.notify.CallNotifications.createChannel as createCallNotificationChannel
import app.calls.notify.CallNotifications.createColoredText
import app.calls.notify.CallNotifications.getRingtoneUri as getIncomingCallRingtoneUri
import app.calls.notify.CallNotifications.getNotificationManager
import app.calls.CallsRepository
import app.ui.loadBitmap
import app.workspace.WorkspacePreferences

class AlriliaCallForegroundService : Service() {

    /**
     * Set by the injection in onCreate, so these must not be read before onCreate has run.
     */
    lateinit var callsRepository: CallsRepository
    lateinit var appScope: CoroutineScope
    lateinit var workspaceContext: WorkspacePreferences

    /**
     * Maps call id to the coroutine started for it. An entry both blocks a second fetch for the
     * same call and keeps the service alive; the service stops when cancelCall empties the map.
     */
    private val callJobs = HashMap<String, Job>()

    /**
     * Unsynchronized lazy; it is first read from onCreate on the main thread.
     */
    private val appComponentLazy: AppComponent by lazy(LazyThreadSafetyMode.NONE) {
        val app = application as AndroidApplication
        app.appComponent
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        appComponentLazy.injectAlriliaCallForegroundService(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelCallNotification(this, INITIAL_NOTIFICATION_ID)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Recreated on every start command so the call channel exists before any call notification
        // is posted.
        createCallNotificationChannel(this)

        // se checha dali dolazi intent
        // se citi informacii od intent
        val callAction: CallAction? = intent?.getCallData()

        // Each branch that keeps working calls showCallStatusNotification first, because a service
        // started with startForegroundService must call startForeground promptly or Android stops
        // it.
        return when (callAction) {

            is CallAction.ReceiveIncomingCall -> {
                showCallStatusNotification()

                val workspaceId = workspaceContext.activeWorkspaceId
                val userId = workspaceContext.activeUserId
                // Without an active workspace or user nothing can be fetched, so only this call's
                // notification is removed.
                if (workspaceId == null || userId == null) {
                    cancelCallNotification(this,
                        callAction.callId)
                } else if (callJobs[callAction.callId] == null) {
                    val fetchCallDataAndNotifyJob = appScope.launch {
                        FetchCallDataAndNotifyCoroutine(
                            callData = callAction,
                            currentWorkspaceId = workspaceId,
                            service = this@AlriliaCallForegroundService,
                            userId = userId,
                        ).execute(this)
                    }
                    callJobs[callAction.callId] = fetchCallDataAndNotifyJob
                }
                // START_STICKY asks Android to restart the service if it is killed while a call is
                // pending; the reject and cancel paths use START_NOT_STICKY.
                START_STICKY
            }

            is CallAction.ReceiveCallInExternalBrowser -> {
                cancelCall(callAction.callId)
                START_NOT_STICKY
            }

            is CallAction.RejectIncomingCall -> {
                showCallStatusNotification()

                val callId = callAction.callId
                val workspaceId = workspaceContext.activeWorkspaceId
                val userId = workspaceContext.activeUserId
                if (workspaceId == null || userId == null) {
                    cancelCallNotification(this, callId)
                } else {
                    // The call is cancelled only after the repository reject returns, so its
                    // notification stays up until then.
                    appScope.launch {
                        callsRepository.rejectCall(workspaceId, userId, callId)
                        cancelCall(callId)
                    }
                }
                START_NOT_STICKY
            }

            is CallAction.RejectAllCalls -> {

                showCallStatusNotification()
                val currentCall = callAction.currentCall
                // This runs before the loop, so if the current call was the only job the service
                // is already told to stop here.
                cancelCall(currentCall)

                val workspaceId = workspaceContext.activeWorkspaceId
                val userId = workspaceContext.activeUserId

                // filter copies the keys into a new list, so cancelCall can remove entries from
                // callJobs while the loop runs. Example: jobs for "a" and "b" with currentCall
                // "a": "a" is cancelled, leaving "b"; "b" is rejected and cancelled, the map
                // empties and the service stops.
                callJobs.keys.filter {
                    it != currentCall
                }.forEach { callId ->
                    if (workspaceId == null || userId == null) {
                        cancelCall(callId)

                    } else {
                        appScope.launch {
                            callsRepository.rejectCall(workspaceId, userId, callId)
                            cancelCall(callId)
                        }
                    }
                }
                START_NOT_STICKY
            }

            // A start with no intent, or with no readable CallAction, has nothing to do and ends
            // the service.
            null -> {
                stopSelf()
                START_NOT_STICKY
            }
        }
    }

    /**
     * Returns null when the extra is missing or is not a CallAction; on API 33 and up the lookup
     * is delegated to CallDataIntents.
     */
    private fun Intent.getCallData(): CallAction? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CallDataIntents.getCallData<CallAction>(this)
        } else {
            @Suppress("DEPRECATION")
            getParcelableExtra<Parcelable>(ALRILIA_CALL_DATA) as? CallAction
        }

    fun showCallStatusNotification() {
        // IMPORTANCE_NONE plus secret visibility keep this placeholder out of sight; it exists
        // only to satisfy the foreground requirement.
        val importance = NotificationManager.IMPORTANCE_NONE
        val name = getString(R.string.alrilia_call)
        val channel = NotificationChannel(CALL_STATUS_NOTIFICATION_CHANNEL_ID, name, importance).apply {
            description = getString(R.string.checking_call_status)
            lockscreenVisibility = Notification.VISIBILITY_SECRET
        }

        channel.enableVibration(false)
        channel.enableLights(false)

        getNotificationManager(this).createNotificationChannel(channel)

        val builder = NotificationCompat.Builder(this, CALL_STATUS_NOTIFICATION_CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_logo_monochrome)
            setColor(ContextCompat.getColor(this@AlriliaCallForegroundService, R.color.colorPrimary))
            setContentText(getString(R.string.checking_call_status))
            setVisibility(NotificationCompat.VISIBILITY_SECRET)
            setPriority(NotificationCompat.PRIORITY_MIN)
            setSilent(true)
            setOngoing(false)
        }

        val notification = builder.build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Posted under the fixed STATUS_NOTIFICATION_ID, so repeated calls replace one status
            // notification rather than adding new ones.
            CallForegroundNotifier.startCallForeground(this, STATUS_NOTIFICATION_ID, notification)
        } else {
            startForeground(STATUS_NOTIFICATION_ID, notification)
        }
    }

    /**
     * An id with no job is still accepted: its notification is cleared, and if the map is already
     * empty the service stops.
     */
    fun cancelCall(callId: String) {
        val job = callJobs[callId]
        job?.cancel()
        callJobs.remove(callId)
        cancelCallNotification(this, callId)
        if (callJobs.isEmpty()) {
            cancelCallNotification(this, INITIAL_NOTIFICATION_ID)
            stopSelf()
        }
    }

    fun showIncomingCallNotification(
        incomingCall: CallAction.ReceiveIncomingCall,
    ) {
        val callType = incomingCall.callType
        val callerName = incomingCall.callerName
        val avatar = incomingCall.avatar
        val callId = incomingCall.callId
        val channelName = incomingCall.channelName

        // The answer intent either opens the call in an external browser using permanentCode or
        // joins it in-app, depending on the call's flag.
        val callIntent = Intent(this, AlriliaCallsActivity::class.java).apply {
            if (incomingCall.receiveCallInExternalBrowser) {
                putExtra(ALRILIA_CALL_EXTRAS, CallIntentData.JoinCallInExternalBrowser(
                    incomingCall.permanentCode,
                    incomingCall.callId,
                ))
            } else {
                putExtra(ALRILIA_CALL_EXTRAS, CallIntentData.JoinCall(callId, callType, false))
            }
        }

        // Keyed on the call id, so each call has its own PendingIntent; FLAG_UPDATE_CURRENT
        // refreshes that call's extras.
        val callPendingIntent = PendingIntent.getActivity(this,
            callId.hashCode(),
            callIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // The same hash code serves as request code, so each call gets its own decline
        // PendingIntent, unless two ids have equal hash codes.
        val declineButtonReq = callId.hashCode()

        val rejectCallIntent = Intent(this, RejectCallBroadcast::class.java).apply {
            putExtra(ALRILIA_REJECT_CALL, callId)
        }

        val declineCallPendingIntent = PendingIntent.getBroadcast(this,
            declineButtonReq,
            rejectCallIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val answerAction = NotificationCompat.Action.Builder(
            IconCompat.createWithResource(this, R.drawable.ic_call_started),
            createColoredText(this, R.string.answer_call, R.color.green),
            callPendingIntent).build()

        val declineAction = NotificationCompat.Action.Builder(
            IconCompat.createWithResource(this, R.drawable.ic_call_ended),
            createColoredText(this, R.string.decline_call, R.color.color_red),
            declineCallPendingIntent).build()

        // The whole ReceiveIncomingCall parcelable goes to the activity, so it can show caller
        // details without another fetch.
        val fullScreenIntent = Intent(this, AlriliaCallsActivity::class.java).apply {
            putExtra(INCOMING_CALL_EXTRAS, incomingCall)
        }

        // From Android 12 a PendingIntent must declare its mutability explicitly; earlier versions
        // get no flag.
        val mutabilityFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else {
            0
        }

        val fullScreenPendingIntent = PendingIntent.getActivity(this, callId.hashCode(),
            fullScreenIntent, mutabilityFlag or PendingIntent.FLAG_UPDATE_CURRENT)

        val contentText = when (callType) {
            CallType.DIRECT -> {
                getString(R.string.incoming_alrilia_call)
            }
            CallType.GROUP -> {
                // A group call whose channelName is empty gets the generic join text instead of a
                // text with a channel name.
                if (channelName.isEmpty()) {
                    getString(R.string.join_group_call)
                } else {
                    getString(R.string.incoming_group_call, channelName)
                }
            }
        }

        val bm = loadBitmap(this, avatar)

        val builder = createCallNotificationBuilder(this)
        builder.apply {
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            setStyle(NotificationCompat.DecoratedCustomViewStyle())
            setFullScreenIntent(fullScreenPendingIntent, true)
            setLargeIcon(bm)
            setAutoCancel(true)
            setOnlyAlertOnce(true)
            setOngoing(true)
            setSound(null)
            setSound(getIncomingCallRingtoneUri(this@AlriliaCallForegroundService))
            addAction(declineAction)
            addAction(answerAction)
            setPriority(NotificationCompat.PRIORITY_MAX)
            setContentTitle(callerName)
            setContentText(contentText)
        }

        val incomingCallNotification = builder.build()

        // Using the call id's hash code as notification id makes this call's notification the
        // foreground one; cancelCall later removes it by call id.
        val notificationId = callId.hashCode()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CallForegroundNotifier.startCallForeground(this, notificationId, incomingCallNotification)
        } else {
            startForeground(notificationId, incomingCallNotification)
        }
        // Once a call notification is in the foreground, the initial notification is no longer
        // needed.
        cancelCallNotification(this, INITIAL_NOTIFICATION_ID)
    }

    companion object {
        private const val ALRILIA_CALL_DATA = "alrilia_call_data"
        private const val ALRILIA_CALL_EXTRAS = "alrilia_call_extras"
        private const val ALRILIA_REJECT_CALL = "reject_call_id"
        private const val INCOMING_CALL_EXTRAS = "incoming_call_extras"
        /**
         * A string key passed to cancelCallNotification in the same way as call ids.
         */
        private const val INITIAL_NOTIFICATION_ID = "initial_notification_id"
        private const val CALL_STATUS_NOTIFICATION_CHANNEL_ID = "initial_calls_notification_channel_id"
        private const val STATUS_NOTIFICATION_ID = -1621597708
    }

    /**
     * Lets other components such as a decline receiver start the service with a RejectIncomingCall
     * action.
     */
    object CallServiceStarter {

        fun start(context: Context, callId: String) {
            val callServiceIntent = Intent(context, AlriliaCallForegroundService::class.java).apply {
                putExtra(
                    ALRILIA_CALL_DATA,
                    CallAction.RejectIncomingCall(callId)
                )
            }
            // Uses startForegroundService, which obliges the service to call startForeground;
            // onStartCommand does that through showCallStatusNotification.
            ContextCompat.startForegroundService(context, callServiceIntent)
        }
    }
}
