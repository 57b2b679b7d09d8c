/*
 * Holds the preview data of an attachment kept as the unsupported case of the sealed
 * FilePreviewItem. Equality and hashing are hand-written over nine fields, leaving out
 * uploadedAtMs and size. Items that differ only there are equal and hash alike, while the
 * generated copy and toString still carry every field.
 */
package app.preview

import app.attachment.MediaType

data class UnsupportedFilePreviewItem(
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
    override val virtualPosition: Int?
) : FilePreviewItem {
    // uploadedAtMs and size are not part of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check makes an unsupported item unequal to any other preview type, even
        // with the same id and path.
        if (javaClass != other?.javaClass) return false

        other as UnsupportedFilePreviewItem

        if (id != other.id) return false
        if (messageId != other.messageId) return false
        if (name != other.name) return false
        if (fileType != other.fileType) return false
        if (ownerId != other.ownerId) return false
        if (durationMs != other.durationMs) return false
        if (path != other.path) return false
        if (thumbnail != other.thumbnail) return false
        return virtualPosition == other.virtualPosition
    }

    /**
     * Hashes exactly the fields equals compares, in the same order, so equal items always produce
     * equal hashes.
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
        result = 31 * result + (virtualPosition ?: 0)
        return result
    }
}
