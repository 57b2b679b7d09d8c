/*
 * Holds one file row for the preview screen as a Parcelable value, so it can travel in a Bundle or
 * Intent, with its media category worked out from the MIME type in fileType.
 */
package filepreview

import android.os.Parcelable

import app.attachment.MediaType
import kotlinx.parcelize.Parcelize

/**
 * Single file item shown in the file preview.
 */
@Parcelize
data class FilePreviewItem(
    val id: String,
    val messageId: String?,
    val name: String,
    val size: Long,
    val fileType: String,
    val thumbnail: String?,
    val isUserOwner: Boolean,
    val savedTimestampMilli: Long?,
    val uploadedAt: String? = null,
    val uploadedAtMs: Long? = null,
    val path: String,
    val ownerId: String?,
    val ownerName: String? = null,
    val ownerAvatarUrl: String? = null,
    val ownerStatusEmoji: String? = null,
    val durationMs: Long,
    val waveform: List<Int>,
    val virtualPosition: Int? = null,
) : Parcelable {
    /**
     * Recomputed on every read and has no backing field, so it is not written into the parcel.
     */
    val fileCategory: MediaType get() = MediaType.MediaTypeFactory.fromMimeType(fileType)
}
