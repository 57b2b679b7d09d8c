/*
 * Notification preferences for one channel; the desktop preference may be null, the mobile one may
 * not.
 */
package app.channel.update

data class ChannelNotificationSettingsUpdate(
    val channelId: String,
    val desktopNotificationPreferences: String?,
    val mobileNotificationPreferences: String,
    val notifyAboutRepliesInThreads: Boolean,
    val isMuted: Boolean,
)
