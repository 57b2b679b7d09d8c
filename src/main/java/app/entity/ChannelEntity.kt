/*
 * Describes how one channel is stored as a row of the Room table channel, with its counts, flags,
 * section and notification settings. Calling code sees the Kotlin property names, not the column
 * names, and several pairs differ, such as lastMarkTimestamp stored as last_read_timestamp and
 * isMuted stored as notification_muted.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.channel.update.ChannelType
import channel.data.NotificationLevel

/**
 * The key is channel_id alone, so a channel id can appear only once in the table, whatever its
 * workspace_id. Each timestamp is kept twice, as a string and as a Long in milliseconds, so both
 * columns of a pair must be written together. Non-null properties become NOT NULL columns, and
 * only creator, creationTimestamp and the two notification preference columns accept null.
 */
@Entity(tableName = "channel")
data class ChannelEntity(
    @PrimaryKey @ColumnInfo(name = "channel_id") val channelId: String,
    @ColumnInfo(name = "workspace_id") val workspaceId: String,
    @ColumnInfo(name = "channel_type") val channelType: ChannelType,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "description") val description: String,
    @ColumnInfo(name = "unread") val unread: Int,
    @ColumnInfo(name = "mentions") val mentions: Int,
    @ColumnInfo(name = "creator") val creator: String?,
    @ColumnInfo(name = "creation_timestamp") val creationTimestamp: String?,
    @ColumnInfo(name = "timestamp_milli") val timestampMilli: Long,
    @ColumnInfo(name = "last_read_timestamp") val lastMarkTimestamp: String,
    @ColumnInfo(name = "last_read_timestamp_milli") val lastMarkTimestampMilli: Long,
    @ColumnInfo(name = "last_message_timestamp") val lastMessageTimestamp: String,
    @ColumnInfo(name = "last_message_timestamp_milli") val lastMessageTimestampMilli: Long,
    @ColumnInfo(name = "is_member") val isMember: Boolean,
    @ColumnInfo(name = "is_main") val isMain: Boolean,
    @ColumnInfo(name = "is_archived") val isArchived: Boolean,
    @ColumnInfo(name = "notification_muted") val isMuted: Boolean,
    @ColumnInfo(name = "is_hidden") val isHidden: Boolean,
    @ColumnInfo(name = "section_id") val sectionId: String,
    @ColumnInfo(name = "is_posting_allowed") val isPostingAllowed: Boolean,
    @ColumnInfo(name = "allow_threads") val allowThreads: Boolean,
    @ColumnInfo(name = "allow_mentions") val allowMentions: Boolean,
    @ColumnInfo(name = "mobile_notification_preferences") val mobileNotificationPreferences: NotificationLevel?,
    @ColumnInfo(name = "desktop_notification_preferences") val desktopNotificationPreferences: String?,
    @ColumnInfo(name = "notify_about_replies_in_threads") val notifyAboutRepliesInThreads: Boolean,
    @ColumnInfo(name = "is_addon_bot") val isAddonBot: Boolean
)
