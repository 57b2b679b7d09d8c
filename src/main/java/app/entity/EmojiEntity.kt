/*
 * Stores a frequency score for each emoji code within a workspace.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Workspace and code together form the key, so a code is stored once per workspace.
 */
@Entity(
    tableName = "emoji",
    primaryKeys = ["workspace_id", "code"]
)
data class EmojiEntity(
    @ColumnInfo(name = "workspace_id") val workspaceId: String,
    @ColumnInfo(name = "code") val code: String,
    @ColumnInfo(name = "frequency") val frequency: Double
)
