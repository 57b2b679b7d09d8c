/*
 * Pairs a file id with a flag telling whether the file is deleted.
 */
package app.entities

data class SearchFileEntity(
    val fileId: String,
    val isDeleted: Boolean
)
