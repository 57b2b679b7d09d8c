/*
 * Holds the metadata of one uploaded video that a file preview shows, and fulfils the
 * FilePreviewItem contract through its overridden properties. The equals and hashCode below are
 * written by hand to replace the data-class defaults, and both cover the same nine properties. So
 * any two items that equals treats as the same also produce the same hash, which hash-based sets
 * and maps rely on.
 */
package files.preview

import app.activity.launchers.MimeType

data class VideoFilePreviewItem(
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

    // uploadedAtMs and size are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or any other class returns false here, which makes the unchecked cast on the next
        // line safe.
        if (javaClass != other?.javaClass) return false

        other as VideoFilePreviewItem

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

    override fun hashCode(): Int {
        // Starts from the id hash, then folds in each remaining property with the multiplier 31,
        // in the same order as equals.
        var result = id.hashCode()
        result = 31 * result + (messageId?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + fileType.hashCode()
        result = 31 * result + (ownerId?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        // The Int is used as its own hash, and null adds 0, like the other nullable properties.
        result = 31 * result + (virtualPosition ?: 0)
        return result
    }
}
