package app.filepreview

import androidx.room.Embedded
import androidx.room.Relation
import app.entity.UserDetailsEntity
import app.filepreview2.FilePreviewItem

/**
 * Room fills user from the row whose userId matches the file's userId, leaving it null when none
 * matches.
 */
data class FilePreviewEmbedded(
    @Embedded val file: FilePreview,
    @Relation(parentColumn = "userId", entityColumn = "userId")
    val user: UserDetailsEntity?
) {
    /**
     * A null size becomes 0. Without a user, isOwn is false and name, avatar and status emoji are
     * null.
     */
    fun toPreview(activeUserId: String): FilePreviewItem =
        FilePreviewItem(
            id = file.id,
            messageId = file.messageId,
            name = file.name,
            size = file.size ?: 0L,
            fileType = file.fileType,
            thumbnail = file.thumbnail,
            isOwn = user?.userId == activeUserId,
            savedMilli = file.savedTimestampMilli,
            seconds = file.uploadedAt,
            workspaceId = file.workspaceId,
            localPath = file.localPath,
            userName = user?.name,
            userAvatarUrl = user?.avatar,
            userStatusEmoji = user?.customStatus?.code,
            uploadTimestamp = file.uploadedAtMs,
            flags = file.flags
        )
}
