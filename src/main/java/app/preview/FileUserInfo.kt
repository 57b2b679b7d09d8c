/*
 * Groups a user's name, avatar and optional status emoji with a file's name, media type and
 * timestamps.
 */
package app.preview

import app.attachment.MediaType
import app.callback.EmojiItem

data class FileUserInfo(
    val id: String,
    val name: String,
    val avatarUrl: String,
    val statusEmoji: EmojiItem?,
    val savedTimestampMilli: Long?,
    val uploadedAtMs: Long,
    val fileName: String,
    val fileType: MediaType
)
