/*
 * Sets up the incoming-call notification channel with a bundled ringtone and builds the
 * notifications for calls on it. createChannel must run before any builder from
 * createCallNotificationBuilder is posted, since every builder targets the same channelId. The
 * ongoing call notification reuses that builder and silences itself, so only the channel's
 * ringtone is ever tied to sound. Cancellation looks up notifications by the hash of a call id.
 */
package app.calls.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.alrilia.R
import com.alrilia.feature.calls.AlriliaCallsActivity
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

object CallNotifications {

private const val channelId = "alrilia_calls_notification_id"

fun createChannel(context: Context) {
    // Once a channel with this id exists, Android keeps its importance and sound as first created,
    // so later changes to these settings take effect only after the channel is deleted or the app
    // reinstalled.
    val channel = NotificationChannel(
        channelId,
        context.getString(R.string.incoming_alrilia_call),
        NotificationManager.IMPORTANCE_HIGH
    ).apply {
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()


        setSound(getRingtoneUri(context), audioAttributes)
        description = context.getString(R.string.notification_for_incoming_calls)
        lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    }
    getNotificationManager(context).createNotificationChannel(channel)
}

fun createCallNotification(context: Context): Notification {
    // Request code 0 with FLAG_UPDATE_CURRENT makes every call share one PendingIntent, and each
    // call overwrites its extras.
    val contentIntent = PendingIntent.getActivity(
        context, 0, Intent(context, AlriliaCallsActivity::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    return createCallNotificationBuilder(context).apply {
        setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        setContentIntent(contentIntent)
        setAutoCancel(false)
        setOngoing(true)
        setStyle(null)
        // Without this, posting on the high-importance channel would play the ringtone set in
        // createChannel.
        setSilent(true)
        setPriority(NotificationCompat.PRIORITY_LOW)
        setContentText(context.getString(R.string.call_in_progress))
    }.build()
}

fun createCallNotificationBuilder(context: Context): NotificationCompat.Builder {
    // Only the icon and accent color are set here; callers add the text, priority and behavior.
    return NotificationCompat.Builder(context, channelId).apply {
        setSmallIcon(R.drawable.ic_logo_monochrome)
        setColor(ContextCompat.getColor(context, R.color.colorPrimary))
    }
}

fun getNotificationManager(context: Context): NotificationManager {
    // The !! turns a missing NotificationManager into a NullPointerException.
    return context.getSystemService(NotificationManager::class.java)!!
}

fun getRingtoneUri(context: Context): Uri {
    return Uri.parse("android.resource://${context.packageName}/${R.raw.alrilia_incoming_call}")
}

fun createColoredText(context: Context, @StringRes resId: Int, @ColorRes resColorId: Int): SpannableString {
    return SpannableString(context.getString(resId)).apply {
        // The span runs from 0 to the full length, so the whole string takes the color.
        setSpan(
            ForegroundColorSpan(context.getColor(resColorId)),
            0,
            length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

fun cancelCallNotification(context: Context, callId: String) {
    // The id is callId.hashCode(), so only a notification posted under that same hash is removed,
    // and two call ids with equal hashes cancel each other's.
    getNotificationManager(context).cancel(callId.hashCode())
}
}
