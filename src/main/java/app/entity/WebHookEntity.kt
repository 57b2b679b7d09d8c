/*
 * Room table of webhooks keyed by id, storing the timestamp both as an optional string and as a
 * non-null millisecond Long.
 */
package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class WebHookEntity(
    @PrimaryKey
    val id: String,
    val workspaceId: String,
    val name: String,
    val hidden: Boolean,
    val timestamp: String?,
    val description: String?,
    val url: String?,
    val workspaceUserId: String,
    val channelId: String?,
    val disabled: Boolean,
    val deleted: Boolean,
    val avatar: String,
    val avatarFullSize: String,
    val timestampMilli: Long
)
