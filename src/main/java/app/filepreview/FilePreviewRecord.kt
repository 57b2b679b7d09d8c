/*
 * Reads preview rows from Room by column name, keeping each file's channel, workspace, local path,
 * size and last access time.
 */
package app.filepreview

import androidx.room.ColumnInfo

class FilePreviewRecord(
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "channelId") val channelId: String,
    @ColumnInfo(name = "workspaceId") val workspaceId: String,
    @ColumnInfo(name = "localPath") val localPath: String,
    @ColumnInfo(name = "size") val size: Long,
    @ColumnInfo(name = "accessTime") val accessTime: Long
)
