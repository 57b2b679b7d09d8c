/*
 * Describes an image file in a file preview. Equality and hashing are written by hand over the
 * same nine fields, and uploadedAtMs and size are left out. Two copies that differ only in those
 * values are therefore equal and land in the same hash bucket.
 */
package files.preview

import app.activity.launchers.MimeType

data class ImageFilePreviewItem(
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
        // An exact class match is required, so an image item never equals a document or
        // unsupported item that has the same fields.
        if (javaClass != other?.javaClass) return false

        other as ImageFilePreviewItem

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
     * The hash mixes the fields that equals checks, and nothing else, by multiplying by 31 at each
     * step. Null optional fields contribute 0.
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
