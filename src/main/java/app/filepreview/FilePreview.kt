/*
 * Room entity for a file as shared in one message: the key of file id and message id gives the
 * same file one row per message that carries it, and a unique index covers that pair too.
 */
package app.filepreview

import androidx.room.Entity
import androidx.room.Index

/**
 * A row of the file_preview table, keyed on the file id and the message that carries it.
 */
@Entity(
    tableName = "file_preview",
    primaryKeys = ["id", "messageId"],
    indices = [Index(value = ["id", "messageId"], unique = true)],
)
/**
 * Room cannot store waveform, a List<Int>, without a type converter registered on the database.
 */
data class FilePreview(
    @JvmField val id: String,
    @JvmField val messageId: String,
    @JvmField val channelId: String,
    @JvmField val workspaceId: String,
    @JvmField val owner: String?,
    @JvmField val path: String,
    @JvmField val mimeType: String,
    @JvmField val isPublic: Boolean?,
    @JvmField val thumbnail: String,
    @JvmField val savedTimestampMilli: Long?,
    @JvmField val uploadedAtMilli: Long,
    @JvmField val sharedAtMilli: Long,
    @JvmField val size: Long?,
    @JvmField val name: String,
    @JvmField val duration: Long,
    @JvmField val audioRecording: Boolean,
    @JvmField val waveform: List<Int>,
)
