/*
 * Describes a video file shown in a preview, carrying its duration, path and optional thumbnail
 * along with the shared preview-item properties. The data class keeps its generated copy and
 * toString, but equals and hashCode are written by hand over the same nine properties. Because
 * both use the same set, two items that match on those nine are equal and also hash alike.
 */
package app.preview

import app.attachment.MediaType

data class VideoFilePreviewItem(
    override val id: String,
    override val messageId: String?,
    override val name: String,
    override val fileType: MediaType,
    override val ownerId: String?,
    private val uploadedAtMs: Long,
    val durationMs: Long,
    override val path: String,
    private val size: Long,
    val thumbnail: String?,
    override val virtualPosition: Int?
) : FilePreviewItem {
    // Upload time and size are left out of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rejects null and any other FilePreviewItem type before the
        // cast below.
        if (javaClass != other?.javaClass) return false
        other as VideoFilePreviewItem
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
     * Must combine exactly the properties that equals compares; a property added to one but not
     * the other breaks the hash contract.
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
        // An Int serves as its own hash, and a null position counts as 0.
        result = 31 * result + (virtualPosition ?: 0)
        return result
    }
}
