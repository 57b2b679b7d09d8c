/*
 * Describes a file in a file preview that has no specific kind of its own. Equality and hashing
 * are written by hand over the same nine fields, so items that differ only in uploadedAtMs or size
 * compare and hash as equal.
 */
package files.preview

import app.activity.launchers.MimeType

data class UnsupportedFilePreviewItem(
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
) : FilePreviewItem {

    // uploadedAtMs and size are left out of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A differing or null class ends the comparison here, so an image or document item with
        // the same id is never equal.
        if (javaClass != other?.javaClass) return false

        other as UnsupportedFilePreviewItem

        if (id != other.id) return false
        if (messageId != other.messageId) return false
        if (name != other.name) return false
        if (fileType != other.fileType) return false
        if (ownerId != other.ownerId) return false
        if (duration != other.duration) return false
        if (path != other.path) return false
        if (thumbnail != other.thumbnail) return false
        return virtualPosition == other.virtualPosition
    }

    /**
     * This is built only from the fields that equals compares, so equal items always have the same
     * hash. A null messageId, ownerId, thumbnail or virtualPosition adds 0.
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
        result = 31 * result + (virtualPosition ?: 0)
        return result
    }
}
