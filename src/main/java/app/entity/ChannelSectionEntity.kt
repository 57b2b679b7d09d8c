/*
 * Holds one row for each channel section of a workspace.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Two properties are named differently from their columns: icon is stored as emoji and order as
 * sort_order. isExpanded is true when an instance is built without it.
 */
@Entity(tableName = "channel_section")
data class ChannelSectionEntity(
    @PrimaryKey @ColumnInfo(name = "section_id") val id: String,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "label") val label: String,
    @ColumnInfo(name = "emoji") val icon: String,
    @ColumnInfo(name = "sort_order") val order: Int,
    @ColumnInfo(name = "workspace_id") val workspaceId: String,
    @ColumnInfo(name = "is_expanded") val isExpanded: Boolean = true
)
