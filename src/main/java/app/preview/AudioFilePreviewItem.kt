/*
 * Holds the preview data of one audio attachment as a case of FilePreviewItem, adding duration,
 * size, upload state, optional dimensions and a waveform. toFileItem turns it into the
 * conversation's FileItem and passes the media type on as its MIME string. Equality and hashing
 * are written by hand over the same fields. Two items that differ only in uploadedAtMs, size or
 * uploadedAt are therefore equal and hash alike. copy and toString are still generated and do
 * include those fields.
 */
package app.preview

import app.attachment.MediaType
import com.alrilia.feature.conversation.FileItem

data class AudioFilePreviewItem(
    override val id: String,
    override val messageId: String?,
    override val name: String,
    override val fileType: MediaType,
    override val ownerId: String?,
    val uploadedAtMs: Long,
    val durationMs: Long,
    override val path: String,
    val size: Long,
    val thumbnail: String?,
    override val virtualPosition: Int?,
    val isUploading: Boolean = false,
    val isUserOwner: Boolean,
    val uploadedAt: String?,
    val height: Int? = null,
    val width: Int? = null,
    val waveform: List<Int>
): FilePreviewItem {
    /**
     * Maps to the FileItem of an audio file that is not a recording. A null messageId becomes an empty string.
     */
    fun toFileItem(): FileItem {
        // The unnamed null sits between named arguments, so it binds by position to FileItem's
        // ninth parameter and must stay in that slot.
        return FileItem(
            id = id,
            path = path,
            name = name,
            size = size,
            fileType = fileType.mimeType,
            thumbnail = thumbnail,
            isUploading = isUploading,
            isUserOwner = isUserOwner,
            null,
            uploadedAt = uploadedAt,
            duration = durationMs,
            height = height,
            width = width,
            messageId = messageId.orEmpty(),
            audioRecording = false,
            waveform = waveform
        )
    }

    // uploadedAtMs, size and uploadedAt are not part of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null and every other FilePreviewItem type, so an audio item
        // never equals a document item with the same id.
        if (javaClass != other?.javaClass) return false

        other as AudioFilePreviewItem

        if (id != other.id) return false
        if (messageId != other.messageId) return false
        if (name != other.name) return false
        if (fileType != other.fileType) return false
        if (ownerId != other.ownerId) return false
        if (durationMs != other.durationMs) return false
        if (path != other.path) return false
        if (thumbnail != other.thumbnail) return false
        if (virtualPosition != other.virtualPosition) return false
        if (isUploading != other.isUploading) return false
        if (isUserOwner != other.isUserOwner) return false
        if (height != other.height) return false
        if (width != other.width) return false
        return waveform == other.waveform
    }

    /**
     * Folds in each field that equals compares, in a fixed order, multiplying the running value by
     * 31 before adding the next; a null adds 0. A field left out of equals must stay out here too,
     * or equal items could hash differently.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (messageId?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + fileType.hashCode()
        result = 31 * result + (ownerId?.hashCode() ?: 0)
        result = 31 * result + durationMs.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        // An Int's hash is its own value, so virtualPosition is added directly; null and 0 add the
        // same amount, which makes the hashes collide without making the items equal.
        result = 31 * result + (virtualPosition ?: 0)
        result = 31 * result + isUploading.hashCode()
        result = 31 * result + isUserOwner.hashCode()
        result = 31 * result + (height ?: 0)
        result = 31 * result + (width ?: 0)
        result = 31 * result + waveform.hashCode()
        return result
    }
}
