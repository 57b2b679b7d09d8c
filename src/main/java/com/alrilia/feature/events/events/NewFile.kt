/*
 * Holds a file's id, name, type, path, owner, thumbnails, flags, archive state and modified time,
 * and is read and written as JSON through NewFileJsonAdapter, which Moshi finds through the
 * annotation below. Equality still uses the data-class equals over the same nine fields.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewFile(
    val modifiedDate: Long,
    val fileId: String,
    val name: String,
    val mimeType: String,
    val path: String,
    val owner: String,
    val thumbnails: List<NewThumbnail>?,
    val flags: List<Int>,
    val archived: Boolean
) {

    // Hash follows the JSON field order, not the constructor order
    override fun hashCode(): Int {
        var result = fileId.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + mimeType.hashCode()
        result = result * 31 + path.hashCode()
        // A null thumbnails list adds 0, as in the data-class hash.
        result = result * 31 + (thumbnails?.hashCode() ?: 0)
        result = result * 31 + owner.hashCode()
        result = result * 31 + modifiedDate.hashCode()
        result = result * 31 + archived.hashCode()
        result = result * 31 + flags.hashCode()
        return result
    }

    /**
     * Labels each field with its JSON key rather than its property name.
     */
    override fun toString(): String =
        "NewFile(fId=" + fileId + ", n=" + name + ", mt=" + mimeType + ", p=" + path +
            ", ths=" + thumbnails + ", ow=" + owner + ", md=" + modifiedDate +
            ", ar=" + archived + ", wf=" + flags + ")"
}
