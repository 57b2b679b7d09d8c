/*
 * Joins a stored file preview with its owner's user details and turns the pair into the preview
 * item the interface shows.
 */
package app.filepreview

import androidx.room.Embedded
import androidx.room.Relation
import app.entity.UserDetailsEntity
import app.filepreview2.FilePreviewItem

data class FilePreviewEmbedded(
    @Embedded val file: FilePreview,
    @Relation(parentColumn = "owner", entityColumn = "userId")
    val user: UserDetailsEntity?
) {
    /**
     * A missing size becomes 0, and uploadedAt is always null. A file counts as the user's own
     * only when a related user was loaded and that user's id equals activeUserId, so a file with
     * no loaded owner is never marked as owned.
     */
    fun toPreview(activeUserId: String): FilePreviewItem =
        FilePreviewItem(
            id = file.id,
            messageId = file.messageId,
            name = file.name,
            size = file.size ?: 0L,
            fileType = file.mimeType,
            thumbnail = file.thumbnail,
            isUserOwner = user?.userId == activeUserId,
            savedTimestampMilli = file.savedTimestampMilli,
            uploadedAt = null,
            path = file.path,
            ownerId = file.owner,
            ownerName = user?.name,
            ownerAvatarUrl = user?.avatar,
            ownerStatusEmoji = user?.customStatus?.code,
            uploadedAtMs = file.uploadedAtMilli,
            duration = file.duration,
            waveform = file.waveform
        )
}

/**
 * The preview item of this row for the active user [userId]; a null id matches no owner.
 */
fun FilePreviewEmbedded.toFilePreviewItem(userId: String?): FilePreviewItem = toPreview(userId.orEmpty())
