/*
 * Runs an unbound Android service that moves itself to the foreground with a silent, ongoing
 * notification while the screen is shared. The first start command creates a low-importance
 * notification channel, builds the notification and calls startForeground, declaring the
 * media-projection type on Android Q and later. Later start commands skip this because
 * isForeground is already set. The companion object stops the service through the context and
 * reports whether it is running by scanning the activity manager's running services for this class
 * name.
 */
package com.alrilia.feature.calls.service

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.alrilia.R
import app.calls.notify.CallNotifications

class AlriliaScreenShareForegroundService : Service() {

    /**
     * Set once startForeground has been called, so repeated start commands keep the existing
     * notification; onDestroy clears it.
     */
    private var isForeground: Boolean = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        isForeground = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!isForeground) {
            val notificationChannel = NotificationChannel(
                "alrilia_screen_share",
                getString(R.string.alrilia_screen_share),
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = getString(R.string.sharing_screen_description)
                lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
                enableVibration(false)
                enableLights(false)
            }

            CallNotifications.getNotificationManager(this).createNotificationChannel(notificationChannel)
            val notification = NotificationCompat.Builder(this, "alrilia_screen_share").run {
                setSmallIcon(R.drawable.ic_logo_monochrome)
                setColor(ContextCompat.getColor(
                    this@AlriliaScreenShareForegroundService,
                    R.color.colorPrimary
                ))
                setContentText(getString(R.string.you_are_sharing_screen))
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                setPriority(NotificationCompat.PRIORITY_DEFAULT)
                setSilent(true)
                setOngoing(true)
                build()
            }

            // Android Q added the startForeground overload that takes a service type; older
            // versions fall back to the two-argument call with the same notification id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(1244, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
            } else {
                startForeground(1244, notification)
            }

            isForeground = true
        }
        
        // START_STICKY asks the system to recreate the service after it is killed, and the flag
        // check then runs again on the new instance.
        return START_STICKY
    }


    
    companion object ScreenShareServiceUtil {

        fun stop(context: Context) {
            val intent = Intent(context, AlriliaScreenShareForegroundService::class.java)
            context.stopService(intent)
        }

        fun isRunning(context: Context): Boolean {
            @Suppress("DEPRECATION")
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Integer.MAX_VALUE removes the limit on returned entries, so a match is not lost to a
            // short list.
            for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                if (AlriliaScreenShareForegroundService::class.java.name == service.service.className) {
                    return true
                }
            }

            return false
        }
    }
}
