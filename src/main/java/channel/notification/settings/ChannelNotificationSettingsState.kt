/*
 * Immutable snapshot of one channel's notification settings, emitted by the view model and read
 * back when saving.
 */
package channel.notification.settings

import app.channel.data.NotificationPreference

class ChannelNotificationSettingsState(
    val id: String,
    val isMuted: Boolean,
    val mobileNotificationPreferences: NotificationPreference?,
    val channelName: String?,
    val isDesktopNotificationsEnabled: Boolean,
    val isSoundEnabled: Boolean,
    val isMentionsOnly: Boolean,
)
