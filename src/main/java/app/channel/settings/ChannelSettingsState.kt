/*
 * Immutable snapshot of one channel's notification settings, built by the view model and read when
 * updates are sent.
 */
package app.channel.settings

import channel.data.NotificationLevel

class ChannelSettingsState(
    val id: String,
    val muted: Boolean,
    val mobileNotificationPreferences: NotificationLevel?,
    val channelName: String?,
    val notifyOnMention: Boolean,
    val notifyOnAllMessages: Boolean,
    val desktopNotificationsEnabled: Boolean
)
