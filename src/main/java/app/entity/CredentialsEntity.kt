/*
 * Stores a set of tokens and an optional user id for each workspace.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The key column is named id but holds the workspace id, so a workspace has at most one
 * credentials row.
 */
@Entity(tableName = "credentials")
data class CredentialsEntity(
    @PrimaryKey @ColumnInfo(name = "id") val workspaceId: String,
    @ColumnInfo(name = "token") val token: String,
    @ColumnInfo(name = "refresh_token") val refreshToken: String,
    @ColumnInfo(name = "files_token") val filesToken: String,
    @ColumnInfo(name = "user_id") val userId: String?
)
