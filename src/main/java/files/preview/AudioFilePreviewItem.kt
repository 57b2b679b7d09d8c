/*
 * Holds an audio file shown in a file preview, including its upload state, ownership, size and
 * waveform, and converts it to the conversation's FileItem. It is one of the FilePreviewItem
 * kinds. Equality and hashing are written by hand over the same fields, so two items that differ
 * only in upload time or size count as the same item.
 */
package files.preview

import com.alrilia.feature.conversation.FileItem
import app.activity.launchers.MimeType

data class AudioFilePreviewItem(
    override val id: String,
    override val messageId: String?,
    override val name: String,
    override val fileType: MimeType,
    override val ownerId: String?,
    val uploadedAtMs: Long,
    val duration: Long,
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
) : FilePreviewItem {
    /**
     * Maps to the FileItem of an audio file that is not a recording.
     * A null messageId becomes an empty string, and audioRecording is always false here.
     */
    fun toFileItem(): FileItem {
        // The unnamed null fills FileItem's ninth parameter by position, so the named arguments
        // before it must stay in FileItem's declaration order.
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
            duration = duration,
            height = height,
            width = width,
            audioRecording = false,
            messageId = messageId ?: "",
            waveform = waveform
        )
    }

    // uploadedAtMs, size and uploadedAt are left out of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so another FilePreviewItem kind with identical id and
        // path is never equal to this one.
        if (javaClass != other?.javaClass) return false

        // The class check above guarantees that this cast succeeds.
        other as AudioFilePreviewItem

        if (id != other.id) return false
        if (messageId != other.messageId) return false
        if (name != other.name) return false
        if (fileType != other.fileType) return false
        if (ownerId != other.ownerId) return false
        if (duration != other.duration) return false
        if (path != other.path) return false
        if (thumbnail != other.thumbnail) return false
        if (virtualPosition != other.virtualPosition) return false
        if (isUploading != other.isUploading) return false
        if (isUserOwner != other.isUserOwner) return false
        if (height != other.height) return false
        if (width != other.width) return false
        // The waveform lists are compared element by element and in order, so the same samples in
        // a different order make the items unequal.
        return waveform == other.waveform
    }

    /**
     * This folds exactly the fields that equals compares, in the same order, so equal items always
     * share a hash. For example, two items that differ only in uploadedAtMs (1000 and 2000) get
     * the same result.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (messageId?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + fileType.hashCode()
        result = 31 * result + (ownerId?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        // Nullable Int fields add their own value directly, or 0 when they are null.
        result = 31 * result + (virtualPosition ?: 0)
        result = 31 * result + isUploading.hashCode()
        result = 31 * result + isUserOwner.hashCode()
        result = 31 * result + (height ?: 0)
        result = 31 * result + (width ?: 0)
        result = 31 * result + waveform.hashCode()
        return result
    }
}
