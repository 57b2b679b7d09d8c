/*
 * Links users to channels, with one row for each pairing.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * All three columns together form the key, so each workspace, channel and user triple is stored
 * once.
 */
@Entity(
    tableName = "channel_membership",
    primaryKeys = ["workspace_id", "channel_id", "user_id"]
)
data class ChannelMembershipEntity(
    @ColumnInfo(name = "workspace_id") val workspaceId: String,
    @ColumnInfo(name = "channel_id") val channelId: String,
    @ColumnInfo(name = "user_id") val userId: String
)
