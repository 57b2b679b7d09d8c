/*
 * Immutable file record nested in a shared message, parsed by Moshi from short JSON keys.
 * thumbnails is its only nullable property, while waveform must be present, even if as an empty
 * list.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewSharedMessageFile(
    @Json(name = "md")
    val modifiedDate: Long,
    @Json(name = "fId")
    val fileId: String,
    @Json(name = "mt")
    val mimeType: String,
    @Json(name = "n")
    val fileName: String,
    @Json(name = "ow")
    val owner: String,
    @Json(name = "p")
    val path: String,
    @Json(name = "ths")
    val thumbnails: List<NewSharedMessageFileThumbnail>?,
    @Json(name = "wf")
    val waveform: List<Int>,
    @Json(name = "ar")
    val archived: Boolean,
) {
    /**
     * Covers all nine properties, as the generated equals does, so equal files hash alike. A null
     * thumbnails adds 0, and both lists hash by their elements.
     */
    override fun hashCode(): Int {
        var result = fileId.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + owner.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + (thumbnails?.hashCode() ?: 0)
        result = 31 * result + modifiedDate.hashCode()
        result = 31 * result + archived.hashCode()
        result = 31 * result + waveform.hashCode()
        return result
    }

    /**
     * Prints JSON key names as labels, in the same order that hashCode uses.
     */
    override fun toString(): String {
        return "NewSharedMessageFile(fId=$fileId, mt=$mimeType, n=$fileName, ow=$owner, p=$path, " +
            "ths=$thumbnails, md=$modifiedDate, ar=$archived, wf=$waveform)"
    }
}
