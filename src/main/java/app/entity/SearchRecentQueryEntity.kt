/*
 * Maps one stored recent search query, tagged with the workspace it belongs to, to a Room table
 * row.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, inserting an id of 0 makes Room assign the next row id, so the same query
 * text can be stored more than once.
 */
@Entity(tableName = RecentQueriesTable.TABLE_NAME)
data class SearchRecentQueryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo(name = RecentQueriesTable.WORKSPACE_ID) val workspaceId: String,
    @ColumnInfo(name = RecentQueriesTable.QUERY) val query: String
)
