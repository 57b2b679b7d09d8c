/*
 * Holds an id with a new size, access time and nullable path.
 */
package app.filepreview

data class FilePreviewUpdate(
    val id: String,
    val localPath: String?,
    val size: Long,
    val accessTime: Long
)
