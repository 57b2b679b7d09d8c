package app.users

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * A user added to or removed from a channel by a message; one row per message, channel and user.
 */
@Entity(
    tableName = "affected_user",
    primaryKeys = ["messageId", "channelId", "userId"],
    indices = [Index("messageId")]
)
data class UserEntity(
    @ColumnInfo(name = "messageId") val id: String,
    val channelId: String,
    val workspaceId: String,
    @ColumnInfo(name = "userId") val workspaceUserId: String,
    val addedBy: String,
)
