/*
 * Room table for a user group; member and channel ids are kept as plain strings, which needs no
 * type converter.
 */
package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class UserGroupEntity(
    @PrimaryKey
    val id: String,
    val name: String,
    val handle: String,
    val description: String,
    val workspaceId: String,
    val deactivated: Boolean,
    val workspaceUserIds: String,
    val channelIds: String
)
