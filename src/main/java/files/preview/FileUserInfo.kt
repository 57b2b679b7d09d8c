/*
 * A plain value holder that pairs a file's name, type and upload time with the uploader's display
 * details.
 */
package files.preview

import app.activity.launchers.MimeType

data class FileUserInfo(
    val id: String,
    val name: String,
    val avatarUrl: String,
    val statusEmoji: String,
    val savedTimestampMilli: Long?,
    val uploadedAtMs: Long,
    val fileName: String,
    val fileType: MimeType,
)
