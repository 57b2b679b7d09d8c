/*
 * Describes a document file in a file preview. Equality and hashing are written by hand over the
 * same nine fields and leave out uploadedAtMs and size. Copies that change only those two values
 * therefore still compare and hash as equal.
 */
package files.preview

import app.activity.launchers.MimeType

data class DocumentFilePreviewItem(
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
        // Only another DocumentFilePreviewItem can be equal, even when an image or audio item has
        // the same id and path.
        if (javaClass != other?.javaClass) return false

        other as DocumentFilePreviewItem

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
     * This uses the usual times-31 fold over exactly the fields that equals checks. A null
     * messageId, ownerId, thumbnail or virtualPosition adds 0.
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
